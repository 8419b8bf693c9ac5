package io.gallero.ocr;

import android.graphics.Bitmap;
import android.graphics.Rect;

import common.NativeResource;

import io.gallero.ocr.model.OcrPage;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Provides an API to perform OCR on images.
 */
public final class TldrRecognizer extends NativeResource {


    /**
     * Performs recognition on a JPEG byte array.
     *
     * @param jpegData The JPEG byte array.
     * @param rotation Rotation that should be applied to the image.
     * @return OCR result.
     */
    public OcrPage recognizeJPEG(byte[] jpegData, int rotation) {
        // The local class captures jpegData and rotation, which are effectively final, so the
        // native call sees this call's arguments. It declares no method named recognizeJPEG.
        // Adding one would hide the enclosing overloads and break the call inside invokeNative.
        class RecognizeJpegCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            RecognizeJpegCallback() {
                super(1);
            }

            OcrPage invokeNative(long handle) {
                return recognizeJPEG(handle, jpegData, rotation);
            }

            /**
             * The Long handle is unboxed when it is passed to invokeNative. A null handle throws
             * NullPointerException before any native code runs.
             */
            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new RecognizeJpegCallback());
    }

    /**
     * The leading long parameter keeps this private overload apart from the public two-argument
     * one, so the callback cannot re-enter the public method.
     */
    private native OcrPage recognizeJPEG(
            long handle, byte[] jpegData, int rotation);

    /**
     * Performs recognition on a BGR byte array.
     *
     * @param bgr The BGR byte array.
     * @param width Width of the image represented by the byte array.
     * @param height Height of the image represented by the byte array.
     * @param rotation Rotation that should be applied to the image.
     * @return OCR result.
     */
    public OcrPage recognizeBGR(byte[] bgr, int width, int height, int rotation) {
        class RecognizeBgrCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            RecognizeBgrCallback() {
                super(1);
            }

            OcrPage invokeNative(long handle) {
                return recognizeBGR(handle, bgr, width, height, rotation);
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new RecognizeBgrCallback());
    }

    private native OcrPage recognizeBGR(
            long handle,
            byte[] bgr,
            int width,
            int height,
            int rotation);

    /**
     * Performs recognition on an NV21 byte array.
     *
     * @param nv21 The NV21 byte array.
     * @param width Width of the image represented by the byte array.
     * @param height Height of the image represented by the byte array.
     * @param rotation Rotation that should be applied to the image.
     * @return OCR result.
     */
    public OcrPage recognize(byte[] nv21, int width, int height, int rotation) {
        class RecognizeCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            RecognizeCallback() {
                super(1);
            }

            OcrPage invokeNative(long handle) {
                return recognize(handle, nv21, width, height, rotation);
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new RecognizeCallback());
    }

    private native OcrPage recognize(
            long handle, byte[] nv21, int width, int height, int rotation);

    /**
     * Performs recognition on a Bitmap image.
     *
     * @param bitmap The Bitmap image.
     * @param rotation Rotation that should be applied to the image.
     * @return OCR result.
     */
    public OcrPage recognizeBitmap(Bitmap bitmap, int rotation) {
        class RecognizeBitmapCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            RecognizeBitmapCallback() {
                super(1);
            }

            OcrPage invokeNative(long handle) {
                return recognizeBitmap(handle, bitmap, rotation);
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new RecognizeBitmapCallback());
    }

    private native OcrPage recognizeBitmap(
            long handle, Bitmap bitmap, int rotation);

    /**
     * Performs recognition on an NV21 byte array, in the given area.
     *
     * @param nv21 The NV21 byte array.
     * @param width Width of the image represented by the byte array.
     * @param height Height of the image represented by the byte array.
     * @param rotation Rotation that should be applied to the image.
     * @param areaRect Rectangle, in the original NV21 image, to perform the recognition on.
     * @return OCR result.
     */
    public OcrPage recognizeInAreaNV21(
            byte[] nv21, int width, int height, int rotation, Rect areaRect) {
        // This check runs before the callback is built. Otherwise areaRect would first be read
        // inside invokeNative.
        Intrinsics.checkNotNullParameter(areaRect, "areaRect");
        class RecognizeInAreaNv21Callback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            RecognizeInAreaNv21Callback() {
                super(1);
            }

            /**
             * Rect is flattened to x, y, width and height. For example, Rect(10, 20, 110, 70)
             * gives areaX 10, areaY 20, areaWidth 100, areaHeight 50. width() is right minus left,
             * so an unsorted Rect yields a negative width, which is passed on as is. Per the doc
             * above, coordinates refer to the original image and are not adjusted for rotation
             * here.
             */
            OcrPage invokeNative(long handle) {
                return recognizeInAreaNV21(handle, nv21, width, height, rotation,
                        areaRect.left, areaRect.top, areaRect.width(), areaRect.height());
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new RecognizeInAreaNv21Callback());
    }

    private native OcrPage recognizeInAreaNV21(
            long handle,
            byte[] nv21,
            int width,
            int height,
            int rotation,
            int areaX,
            int areaY,
            int areaWidth,
            int areaHeight);

    /**
     * Performs recognition on a JPEG byte array, in the given area.
     *
     * @param jpegData The JPEG byte array.
     * @param rotation Rotation that should be applied to the image.
     * @param areaRect Rectangle, in the original image, to perform the recognition on.
     * @return OCR result.
     */
    public OcrPage recognizeInAreaJPEG(byte[] jpegData, int rotation, Rect areaRect) {
        Intrinsics.checkNotNullParameter(areaRect, "areaRect");
        class RecognizeInAreaJpegCallback extends Lambda<OcrPage> implements Function1<Long, OcrPage> {
            RecognizeInAreaJpegCallback() {
                super(1);
            }

            /**
             * The Rect is flattened the same way as in the NV21 variant. Rect(0, 0, 640, 480)
             * gives areaX 0, areaY 0, areaWidth 640, areaHeight 480.
             */
            OcrPage invokeNative(long handle) {
                return recognizeInAreaJPEG(handle, jpegData, rotation,
                        areaRect.left, areaRect.top, areaRect.width(), areaRect.height());
            }

            @Override
            public OcrPage invoke(Long handle) {
                return invokeNative(handle);
            }
        }
        return runDisposing(new RecognizeInAreaJpegCallback());
    }

    private native OcrPage recognizeInAreaJPEG(
            long handle,
            byte[] jpegData,
            int rotation,
            int areaX,
            int areaY,
            int areaWidth,
            int areaHeight);

    public TldrRecognizer() {
        super(0L, 1, null);
    }

    @Override
    public native long ctor();

    @Override
    public native void dtor(long handle);
}
