package io.gallero.sdk.core.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import io.gallero.imagefilters.ParametricFilter;

import java.util.List;

/**
 * Simple image processor backed by native resources:
 *  - apply parametrical filter
 *  - crop
 *  - rotate
 *  - resize
 *  - save processed image to a file
 *  - save processed image to a byte array
 *  - get processed bitmap
 *
 * Getting or saving the processed image releases the native resources.
 *
 * When ImageProcessor instance is no longer needed, call release() to destroy native resources.
 */
public final class ImageProcessor {

    public enum ImageRotation {
        ROTATION_NONE,
        ROTATION_90_CLOCKWISE,
        ROTATION_180,
        ROTATION_90_COUNTERCLOCKWISE
    }

    public static final Companion Companion = new Companion();

    /**
     * Every native call passes this handle; it is never zero for a constructed instance and must
     * not be used once disposed is true.
     */
    public final long nativeHandle;
    public boolean disposed;

    public ImageProcessor(Bitmap bitmap) {
        nativeHandle = ctorBitmap(bitmap);
        // Zero from the native constructor means creation failed; throwing here means any instance
        // that exists holds a live handle.
        if (nativeHandle == 0) {
            throw new IllegalStateException("Failed to create native resources.");
        }
    }

    public ImageProcessor(String path) {
        nativeHandle = ctorPath(path);
        if (nativeHandle == 0) {
            throw new IllegalStateException("Failed to create native resources.");
        }
    }

    public ImageProcessor(byte[] encodedBytes) {
        nativeHandle = ctorEncodedBuffer(encodedBytes);
        if (nativeHandle == 0) {
            throw new IllegalStateException("Failed to create native resources.");
        }
    }

    public ImageProcessor(byte[] nv21, int width, int height) {
        nativeHandle = ctorNv21(nv21, width, height);
        if (nativeHandle == 0) {
            throw new IllegalStateException("Failed to create native resources.");
        }
    }


    /**
     * Apply a single filter to the base image. Calls can be stacked.
     *
     * @param filter single parametrized filter
     */
    public final void applyParametricFilter(ParametricFilter filter) {
        // After release the native resources are destroyed, so edits on a released processor are
        // silently ignored.
        if (disposed) {
            return;
        }
        applyFilter(nativeHandle, filter);
    }

    /**
     * Crops the base image using the passed points polygon. Calls can be stacked.
     */
    public final void cropPolygon(List<? extends PointF> polygon) {
        if (disposed) {
            return;
        }
        crop(nativeHandle, polygon);
    }

    /**
     * Rotates the base image using the passed rotation type. Calls can be stacked.
     */
    public final void rotateImage(ImageRotation rotation) {
        if (disposed) {
            return;
        }
        rotate(nativeHandle, rotation);
    }

    /**
     * Resizes the base image using the passed longer side length. Calls can be stacked.
     */
    public final void resizeImage(int longerSideLength) {
        if (disposed) {
            return;
        }
        resize(nativeHandle, longerSideLength);
    }


    /**
     * disposed is set before dtor, so repeated calls (including finalize after an explicit
     * release) run dtor only once.
     */
    public final void release() {
        if (!disposed) {
            disposed = true;
            dtor(nativeHandle);
        }
    }


    /**
     * One-shot output: this releases the native image, so later outputs return null or false and
     * later edits do nothing.
     */
    public final byte[] getEncodedImage(String extension) {
        if (disposed) {
            return null;
        }
        byte[] processedImage = encodedProcessedImage(nativeHandle, extension);
        release();
        return processedImage;
    }

    public final Bitmap getProcessedBitmap() {
        if (disposed) {
            return null;
        }
        Bitmap processedImage = processedImage(nativeHandle);
        release();
        return processedImage;
    }

    /**
     * Returns false both when already released and when the native save fails; either way the
     * processor is released afterwards.
     */
    public final boolean saveImage(String path) {
        if (disposed) {
            return false;
        }
        boolean success = saveProcessedImage(nativeHandle, path);
        release();
        return success;
    }

    /**
     * Fallback for instances never released explicitly; harmless otherwise because release runs
     * dtor only once.
     */
    @Override
    public final void finalize() {
        release();
    }

    public static final class Companion {
        public Companion() {}
    }

    ////////////////////////////////////////////// native methods ///////////////////////////////////

    private native long ctorBitmap(Bitmap bitmap);
    private native long ctorPath(String path);
    private native long ctorEncodedBuffer(byte[] encodedBytes);
    private native long ctorNv21(byte[] nv21, int width, int height);
    private native void dtor(long nativeHandle);
    private native void crop(long nativeHandle, List<? extends PointF> points);
    private native boolean saveProcessedImage(long nativeHandle, String outputPath);
    private native byte[] encodedProcessedImage(long nativeHandle, String format);
    private native Bitmap processedImage(long nativeHandle);
    private native void applyFilter(long nativeHandle, ParametricFilter filter);
    private native void resize(long nativeHandle, int longerSideLength);
    private native void rotate(long nativeHandle, ImageRotation rotation);
}
