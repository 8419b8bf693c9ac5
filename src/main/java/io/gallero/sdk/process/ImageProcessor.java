/*
 * Chainable wrapper around the core native-backed ImageProcessor. Each edit method forwards to the
 * core and returns this, so crop, filter, rotate and resize can be chained before one output call.
 * Any output call makes the core release its native resources. After that, later edits on this
 * wrapper do nothing, and outputs return null or false. Only dispose takes the lock.
 */
package io.gallero.sdk.process;

import android.graphics.Bitmap;
import android.graphics.PointF;

import io.gallero.imagefilters.ParametricFilter;

import java.util.List;

public final class ImageProcessor {

    /**
     * Only dispose holds this lock; no other method here synchronises on it.
     */
    public final Object lock = new Object();
    public io.gallero.sdk.core.processor.ImageProcessor processor;

    public ImageProcessor(Bitmap bitmap) {
        processor = new io.gallero.sdk.core.processor.ImageProcessor(bitmap);
    }

    public ImageProcessor(String imagePath) {
        processor = new io.gallero.sdk.core.processor.ImageProcessor(imagePath);
    }

    public ImageProcessor(byte[] jpeg) {
        processor = new io.gallero.sdk.core.processor.ImageProcessor(jpeg);
    }

    public ImageProcessor(byte[] nv21, int width, int height) {
        processor = new io.gallero.sdk.core.processor.ImageProcessor(nv21, width, height);
    }

    public final ImageProcessor applyFilter(ParametricFilter filter) {
        processor.applyParametricFilter(filter);
        return this;
    }

    public final ImageProcessor crop(List<? extends PointF> polygon) {
        processor.cropPolygon(polygon);
        return this;
    }

    public final ImageProcessor resize(int size) {
        processor.resizeImage(size);
        return this;
    }

    /**
     * Degrees are matched exactly. 90, 180 and 270 map to clockwise, half-turn and
     * counterclockwise rotations (270 becomes ROTATION_90_COUNTERCLOCKWISE). Any other value, such
     * as -90 or 450, becomes ROTATION_NONE.
     */
    public final ImageProcessor rotate(int degrees) {
        final io.gallero.sdk.core.processor.ImageProcessor.ImageRotation rotation;
        switch (degrees) {
            case 90:
                rotation = io.gallero.sdk.core.processor.ImageProcessor.ImageRotation.ROTATION_90_CLOCKWISE;
                break;
            case 180:
                rotation = io.gallero.sdk.core.processor.ImageProcessor.ImageRotation.ROTATION_180;
                break;
            case 270:
                rotation = io.gallero.sdk.core.processor.ImageProcessor.ImageRotation.ROTATION_90_COUNTERCLOCKWISE;
                break;
            default:
                rotation = io.gallero.sdk.core.processor.ImageProcessor.ImageRotation.ROTATION_NONE;
                break;
        }
        processor.rotateImage(rotation);
        return this;
    }

    public final ImageProcessor rotate(io.gallero.sdk.core.processor.ImageProcessor.ImageRotation rotation) {
        processor.rotateImage(rotation);
        return this;
    }

    /**
     * Once this returns, the core is released, so calling this or processedBitmap again yields
     * null.
     */
    public final byte[] encodedProcessedImage(String extension) {
        return processor.getEncodedImage(extension);
    }

    public final Bitmap processedBitmap() {
        return processor.getProcessedBitmap();
    }

    public final boolean saveProcessedImage(String path) {
        return processor.saveImage(path);
    }

    /**
     * Calling this after an output method has no further effect, because core release skips a
     * processor that is already disposed.
     */
    public void dispose() {
        synchronized (lock) {
            processor.release();
        }
    }
}
