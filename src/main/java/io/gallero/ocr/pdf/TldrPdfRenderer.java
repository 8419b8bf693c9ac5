package io.gallero.ocr.pdf;

import android.graphics.Bitmap;

import common.NativeResource;

import kotlin.Unit;

import io.gallero.ocr.model.OcrPage;
import io.gallero.pdf.model.PdfConfig;

import java.io.OutputStream;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Allows to render images and OCR results to a PDF.
 */
public final class TldrPdfRenderer extends NativeResource {


    /**
     * Adds an image page that will be rendered to the PDF.
     *
     * @param data The image byte array.
     * @param imageDpi DPI of the provided image.
     * @param pageSizeDpi DPI that will be used to calculate PDF page size.
     */
    public OcrPage addPage(
            final byte[] data,
            final int imageDpi,
            final int pageSizeDpi,
            final int rotation) {
        // The callback captures the effectively final parameters. It declares no method named
        // addPage, so the call below reaches the enclosing class's overloads.
        class AddPageCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            AddPageCallback() {
                super(1);
            }

            /**
             * This passes five arguments with a leading long, so it resolves to the private native
             * overload. The four-argument public addPage is never re-entered.
             */
            public OcrPage invokeNative(long handle) {
                return addPage(handle, data, imageDpi, pageSizeDpi, rotation);
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new AddPageCallback());
    }

    private native OcrPage addPage(
            long handle, byte[] jpegData, int imageDpi, int pageSizeDpi, int rotation);

    /**
     * Adds an image page that will be rendered to the PDF, an image file to be read from disk.
     *
     * @param imagePath Path to the image file on disk.
     */
    public OcrPage addPageImagePath(
            final String imagePath) {
        // A null imagePath is checked here, before the native call. The byte-array and Bitmap
        // variants in this class have no such check.
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        class AddPageImagePathCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            AddPageImagePathCallback() {
                super(1);
            }

            public OcrPage invokeNative(long handle) {
                return addPageImagePath(handle, imagePath);
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new AddPageImagePathCallback());
    }

    private native OcrPage addPageImagePath(
            long handle, String imagePath);

    /**
     * Adds an image page that will be rendered to the PDF.
     *
     * @param bitmap The image.
     * @param imageDpi DPI of the provided image.
     */
    public OcrPage addPageBitmap(
            final Bitmap bitmap,
            final int imageDpi) {
        class AddPageBitmapCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            AddPageBitmapCallback() {
                super(1);
            }

            public OcrPage invokeNative(long handle) {
                return addPageBitmap(handle, bitmap, imageDpi);
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new AddPageBitmapCallback());
    }

    private native OcrPage addPageBitmap(
            long handle, Bitmap bitmap, int imageDpi);

    /**
     * Adds a JPEG image page that will be rendered to the PDF.
     *
     * @param jpeg The JPEG image byte array.
     * @param imageDpi DPI of the provided JPEG image.
     */
    public OcrPage addPageJPEG(
            final byte[] jpeg,
            final int imageDpi) {
        class AddPageJpegCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            AddPageJpegCallback() {
                super(1);
            }

            public OcrPage invokeNative(long handle) {
                return addPageJPEG(handle, jpeg, imageDpi);
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new AddPageJpegCallback());
    }

    private native OcrPage addPageJPEG(
            long handle, byte[] jpegData, int imageDpi);

    /**
     * Begins rendering the PDF without a target file path.
     *
     * @param pdfConfig Configuration of the PDF file.
     */
    public void beginRender(
            final PdfConfig pdfConfig) {
        Intrinsics.checkNotNullParameter(pdfConfig, "pdfConfig");
        // The native method returns void. invoke returns Unit.INSTANCE so the callback fits
        // ProcessingResult<Long, Unit>.
        class BeginRenderWithoutPathCallback extends Lambda<Unit> implements Function1<Long, Unit> {
            BeginRenderWithoutPathCallback() {
                super(1);
            }

            public void invokeNative(long handle) {
                // Passing null as the path is what separates this overload from the path overload.
                // Both go through the same native beginRenderToFilePath.
                beginRenderToFilePath(handle, null, pdfConfig);
            }

            @Override
            public Unit invoke(Long handle) {
                invokeNative(handle);
                return Unit.INSTANCE;
            }
        }
        runDisposing(new BeginRenderWithoutPathCallback());
    }

    /**
     * Instructs the PDF to be rendered on the device's disk, at the given path.
     *
     * @param pdfPath The path where the PDF will be rendered.
     * @param pdfConfig Configuration of the PDF file.
     */
    public void beginRender(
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

    private native void beginRenderToFilePath(
            long handle, String pdfPath, PdfConfig pdfConfig);

    /**
     * Similarly to {@link #beginRender(String, PdfConfig)}, instructs the PDF to be rendered to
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

            public void invokeNative(long handle) {
                // The leading long selects the private three-argument native beginRender. The
                // public two-argument overload is not called again.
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
        class EndRenderCallback extends Lambda<byte[]> implements Function1<Long, byte[]> {
            EndRenderCallback() {
                super(1);
            }

            /**
             * The returned array comes straight from the native call. This wrapper adds no copy or
             * check.
             */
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

    public TldrPdfRenderer() {
        super(0L, 1, null);
    }

    @Override
    public native long ctor();

    @Override
    public native void dtor(long handle);
}
