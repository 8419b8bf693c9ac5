package io.gallero.pdf;

import android.graphics.Bitmap;

import common.NativeResource;

import kotlin.Unit;

import io.gallero.pdf.model.PdfConfig;

import java.io.OutputStream;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Allows to render images to a PDF.
 */

public final class PdfRenderer extends NativeResource {


    /**
     * Adds an image page that will be rendered to the PDF.
     *
     * Only JPEG images are supported.
     *
     * @param jpeg The JPEG image byte array.
     * @param imageDpi DPI of the provided JPEG image.
     */
    public void addPageJPEG(final byte[] jpeg, final int imageDpi) {
        // The native method returns void. invoke returns Unit.INSTANCE so the callback fits
        // ProcessingResult<Long, Unit>.
        class AddPageJpegCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            AddPageJpegCallback() {
                super(1);
            }

            public void invokeNative(long handle) {
                // This resolves to the private three-argument native by its leading long. The
                // public two-argument addPageJPEG is not re-entered.
                addPageJPEG(handle, jpeg, imageDpi);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new AddPageJpegCallback());
    }

    private native void addPageJPEG(long handle, byte[] jpegData, int imageDpi);

    /**
     * Adds an image page that will be rendered to the PDF.
     *
     * @param bytes The image byte array.
     * @param width Width of the image of the data byte array.
     * @param height Height of the image of the data byte array.
     * @param imageDpi DPI of the image.
     */
    public void addPage(
            final byte[] bytes,
            final int width,
            final int height,
            final int imageDpi) {
        // The callback captures bytes, width, height and imageDpi, which are effectively final.
        // width and height are passed on as given and are not checked against the array length
        // here.
        class AddPageCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            AddPageCallback() {
                super(1);
            }

            public void invokeNative(long handle) {
                addPage(handle, bytes, width, height, imageDpi);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new AddPageCallback());

    }

    private native void addPage(long handle, byte[] bytes, int width,
                                int height, int imageDpi);

    /**
     * Adds an image page that will be rendered to the PDF.
     *
     * @param bitmap The image.
     * @param imageDpi DPI of the provided image.
     */
    public void addPageBitmap(
            final Bitmap bitmap,
            final int imageDpi) {
        class AddPageBitmapCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            AddPageBitmapCallback() {
                super(1);
            }

            public void invokeNative(long handle) {
                addPageBitmap(handle, bitmap, imageDpi);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new AddPageBitmapCallback());
    }

    private native void addPageBitmap(
            long handle, Bitmap bitmap, int imageDpi);

    /**
     * Adds an image page that will be rendered to the PDF, an image file to be read from disk.
     *
     * @param imagePath Path to the image file on disk.
     */
    public void addPageImagePath(
            final String imagePath) {
        // Only imagePath is null-checked in this class's add methods. The byte-array and Bitmap
        // variants pass their arguments straight through.
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        class AddPageImagePathCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            AddPageImagePathCallback() {
                super(1);
            }

            public void invokeNative(long handle) {
                addPageImagePath(handle, imagePath);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new AddPageImagePathCallback());
    }

    private native void addPageImagePath(
            long handle, String imagePath);


    /**
     * Begins rendering the PDF without a target file path.
     *
     * @param pdfConfig Configuration of the PDF file.
     */
    public void beginRenderToFilePath(
            final PdfConfig pdfConfig) {
        // Despite the name, this overload has no path and passes null in its place. It shares the
        // native method with the two-argument form.
        Intrinsics.checkNotNullParameter(pdfConfig, "pdfConfig");
        class BeginRenderToFilePathCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            BeginRenderToFilePathCallback() {
                super(1);
            }

            public void invokeNative(long handle) {
                beginRenderToFilePath(handle, null, pdfConfig);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new BeginRenderToFilePathCallback());
    }

    /**
     * Instructs the PDF to be rendered on the device's disk, at the given path.
     *
     * @param pdfPath The path where the PDF will be rendered.
     * @param pdfConfig Configuration of the PDF file.
     */
    public void beginRenderToFilePath(
            final String pdfPath,
            final PdfConfig pdfConfig) {
        // The name reported by this check is "pdfFilePath", not "pdfPath", so messages from it
        // show that name.
        Intrinsics.checkNotNullParameter(pdfPath, "pdfFilePath");
        Intrinsics.checkNotNullParameter(pdfConfig, "pdfConfig");
        class BeginRenderToFilePathCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            BeginRenderToFilePathCallback() {
                super(1);
            }

            public void invokeNative(long handle) {
                beginRenderToFilePath(handle, pdfPath, pdfConfig);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new BeginRenderToFilePathCallback());
    }

    /**
     * Both beginRenderToFilePath overloads end here. pdfFilePath is null only when called from the
     * one-argument form, since the other checks it first.
     */
    private native void beginRenderToFilePath(
            long handle, String pdfFilePath, PdfConfig pdfConfig);

    /**
     * Similarly to {@link #beginRenderToFilePath(String pdfPath, PdfConfig pdfConfig)}, instructs the PDF to be rendered to
     * the given stream.
     *
     * @param stream The stream where the PDF will be written to.
     * @param pdfConfig Configuration of the PDF file.
     */
    public void beginRender(
            final OutputStream stream,
            final PdfConfig pdfConfig) {
        Intrinsics.checkNotNullParameter(stream, "stream");
        Intrinsics.checkNotNullParameter(pdfConfig, "pdfConfig");
        class BeginRenderCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            BeginRenderCallback() {
                super(1);
            }

            /**
             * The leading long selects the private three-argument native. The public two-argument
             * beginRender is not re-entered.
             */
            public void invokeNative(long handle) {
                beginRender(handle, stream, pdfConfig);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new BeginRenderCallback());
    }

    private native void beginRender(
            long handle, OutputStream stream, PdfConfig pdfConfig);


    /**
     * Completes the rendering process.
     */
    public byte[] endRender() {
        // The callback returns the native byte array directly, so runDisposing is typed on byte[]
        // rather than Unit.
        class EndRenderCallback extends Lambda<byte[]> implements Function1<Long, byte[]> {
            EndRenderCallback() {
                super(1);
            }

            public byte[] invokeNative(long handle) {
                return endRender(handle);
            }

            @Override
            public byte[] invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new EndRenderCallback());
    }

    private native byte[] endRender(long handle);

    public PdfRenderer() {
        super(0L, 1, null);
    }

    @Override
    public native long ctor();

    @Override
    public native void dtor(long handle);
}
