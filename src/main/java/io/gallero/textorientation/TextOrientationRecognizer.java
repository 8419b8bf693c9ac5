/*
 * Wraps a native text orientation recognizer built from a tessdata path and reports which way text
 * in a bitmap or JPEG is turned. Each recognize call captures its arguments in a small block and
 * hands it to the inherited runDisposing, which invokes the block with the native handle as a
 * Long. The block passes that handle to the matching native method and maps the returned int to a
 * TextOrientation.
 */
package io.gallero.textorientation;

import android.graphics.Bitmap;

import io.gallero.textorientation.model.TextOrientation;

import common.NativeResource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TextOrientationRecognizer extends NativeResource {
    public final String tessDataPath;

    @Override
    public native void dtor(long ptr);

    // Creates the native recognizer for the configured tessdata path
    @Override
    public long ctor() {
        return ctor(tessDataPath);
    }

    public TextOrientationRecognizer(String tessDataPath) {
        super(0L);
        this.tessDataPath = tessDataPath;
    }

    private native long ctor(String tessDataPath);

    private native int recognizeBitmapNative(long ptr, Bitmap bitmap, float minConfidence);
    private native int recognizeJPEGNative(long ptr, byte[] jpeg, int dpiX, int dpiY, float minConfidence);

    public TextOrientation recognizeBitmap(Bitmap bitmap, float minConfidence) {
        final class RecognizeBitmapBlock extends Lambda<TextOrientation> implements Function1<Long, TextOrientation> {
            RecognizeBitmapBlock() {
                super(1);
            }

            @Override
            public TextOrientation invoke(Long handle) {
                // If the native side returns an int with no matching code, fromCode throws
                // IllegalStateException here, so the caller gets an exception rather than null.
                return TextOrientation.Companion.fromCode(recognizeBitmapNative(handle, bitmap, minConfidence));
            }
        }
        return runDisposing(new RecognizeBitmapBlock());
    }

    public TextOrientation recognizeJPEG(byte[] jpeg, int dpiX, int dpiY, float minConfidence) {
        final class RecognizeJpegBlock extends Lambda<TextOrientation> implements Function1<Long, TextOrientation> {
            RecognizeJpegBlock() {
                super(1);
            }

            @Override
            public TextOrientation invoke(Long handle) {
                // The compressed bytes, both DPI values and the confidence threshold go to the
                // native side unchanged, alongside the handle.
                return TextOrientation.Companion.fromCode(recognizeJPEGNative(handle, jpeg, dpiX, dpiY, minConfidence));
            }
        }
        return runDisposing(new RecognizeJpegBlock());
    }
}
