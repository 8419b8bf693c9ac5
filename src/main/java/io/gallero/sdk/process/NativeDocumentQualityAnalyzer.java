/*
 * Wraps a native document quality analyzer behind Java methods, with the native instance created
 * in ctor() and released through dtor(). Every analyze call and setter goes through runDisposing
 * with a callback that receives the native handle as a boxed Number, unboxes it to a long and
 * calls the matching native method. The two settings are also stored in Java fields, so the
 * getters answer without a native call and ctor() can reapply them to a freshly created native
 * instance.
 */
package io.gallero.sdk.process;

import android.graphics.Bitmap;

import common.NativeResource;

import kotlin.Unit;

import io.gallero.sdk.process.model.DocumentQualityResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class NativeDocumentQualityAnalyzer extends NativeResource {
    /**
     * Creates the native instance and returns its handle as a long; it is called only from ctor().
     */
    private final native long ctorNative();

    @Override
    public native void dtor(long nativeHandle);

    /**
     * The four analyze variants differ in the pixel format handed to native code; width, height
     * and rotation are passed through unchanged.
     */
    private final native DocumentQualityResult analyzeNv21(long native_handle, byte[] nv21, int width, int height, int rotation);

    private final native DocumentQualityResult analyzeBGR(long native_handle, byte[] bgr, int width, int height, int rotation);

    private final native DocumentQualityResult analyzeBitmap(long native_handle, Bitmap bitmap, int rotation);

    private final native DocumentQualityResult analyzeJPEG(long native_handle, byte[] jpeg, int width, int height, int rotation);

    private final native void setMinEstimatedNumberOfSymbolsForNoDocument(long native_handle, int minEstimatedNumberOfSymbolsForNoDocument);

    private final native void setAnalyzerImageSizeLimit(long native_handle, int imageSizeLimit);


    /**
     * Java-side copy of the last value set, returned by the getter without reaching native code.
     */
    private int minEstimatedNumberOfSymbolsForNoDocument = 20;
    /**
     * Defaults kept on the Java side: 20 symbols and a 2500 image size limit. ctor() pushes both
     * into each new native instance.
     */
    private int analyzerImageSizeLimit = 2500;

    public NativeDocumentQualityAnalyzer() {
        super(0L, 1, null);
    }

    /**
     * Creates the native analyzer and applies the current image size limit to it.
     */
    @Override
    public long ctor() {
        long ctor = ctorNative();
        // The native instance has just been created, so it gets the cached values here. That way it
        // matches the getters from the start.
        setMinEstimatedNumberOfSymbolsForNoDocument(ctor, this.minEstimatedNumberOfSymbolsForNoDocument);
        setAnalyzerImageSizeLimit(ctor, this.analyzerImageSizeLimit);
        return ctor;
    }

    public final int getMinEstimatedNumberOfSymbolsForNoDocument() {
        return minEstimatedNumberOfSymbolsForNoDocument;
    }

    public final void setMinEstimatedNumberOfSymbolsForNoDocument(final int value) {
        // The native instance is updated first and the field only afterwards, so if the native
        // call throws, the getter still reports the previous value.
        runDisposing((Function1) (new Function1() {
            @Override
            public Object invoke(Object boxedHandle) {
                // Bridge for the untyped Function1 contract: the handle arrives boxed, is unboxed
                // to a long and forwarded, and Unit is returned because a setter has no result.
                invoke(((Number) boxedHandle).longValue());
                return Unit.INSTANCE;
            }

            public final void invoke(long handle) {
                NativeDocumentQualityAnalyzer.this.setMinEstimatedNumberOfSymbolsForNoDocument(handle, value);
            }
        }));
        this.minEstimatedNumberOfSymbolsForNoDocument = value;
    }

    public final int getAnalyzerImageSizeLimit() {
        return analyzerImageSizeLimit;
    }

    public final void setAnalyzerImageSizeLimit(final int value) {
        runDisposing((Function1) (new Function1() {
            @Override
            public Object invoke(Object boxedHandle) {
                invoke(((Number) boxedHandle).longValue());
                return Unit.INSTANCE;
            }

            public final void invoke(long handle) {
                NativeDocumentQualityAnalyzer.this.setAnalyzerImageSizeLimit(handle, value);
            }
        }));
        // Updated after the native call for the same reason as the symbol setter, and a later
        // ctor() reapplies this value to a new native instance.
        this.analyzerImageSizeLimit = value;
    }

    public final DocumentQualityResult analyze(final byte[] nv21, final int width, final int height, final int rotation) {
        Intrinsics.checkParameterIsNotNull(nv21, "nv21");
        // The native result is passed back out through runDisposing and cast to
        // DocumentQualityResult.
        return (DocumentQualityResult)this.runDisposing((Function1)(new Function1() {
            @Override
            public Object invoke(Object boxedHandle) {
                // Unboxes the handle and returns the typed result so that runDisposing can pass it
                // on.
                return invoke(((Number) boxedHandle).longValue());
            }

            public final DocumentQualityResult invoke(long handle) {
                return NativeDocumentQualityAnalyzer.this.analyzeNv21(handle, nv21, width, height, rotation);
            }
        }));
    }

    public final DocumentQualityResult analyzeInBGR(final byte[] bgr, final int width, final int height, final int rotation) {
        Intrinsics.checkParameterIsNotNull(bgr, "bgr");
        return (DocumentQualityResult)this.runDisposing((Function1)(new Function1() {
            @Override
            public Object invoke(Object boxedHandle) {
                return invoke(((Number) boxedHandle).longValue());
            }

            public final DocumentQualityResult invoke(long handle) {
                return NativeDocumentQualityAnalyzer.this.analyzeBGR(handle, bgr, width, height, rotation);
            }
        }));
    }

    public final DocumentQualityResult analyzeInBitmap(final Bitmap bitmap, final int rotation) {
        // Only rotation accompanies the Bitmap; no width or height is passed, unlike the
        // byte-array variants.
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        return (DocumentQualityResult)this.runDisposing((Function1)(new Function1() {
            @Override
            public Object invoke(Object boxedHandle) {
                return invoke(((Number) boxedHandle).longValue());
            }

            public final DocumentQualityResult invoke(long handle) {
                return NativeDocumentQualityAnalyzer.this.analyzeBitmap(handle, bitmap, rotation);
            }
        }));
    }

    /**
     * Width and height are passed alongside the encoded JPEG bytes, in the same way as for the raw
     * formats.
     */
    public final DocumentQualityResult analyzeInJPEG(final byte[] jpeg, final int width, final int height, final int rotation) {
        Intrinsics.checkParameterIsNotNull(jpeg, "jpeg");
        return (DocumentQualityResult)this.runDisposing((Function1)(new Function1() {
            @Override
            public Object invoke(Object boxedHandle) {
                return invoke(((Number) boxedHandle).longValue());
            }

            public final DocumentQualityResult invoke(long handle) {
                return NativeDocumentQualityAnalyzer.this.analyzeJPEG(handle, jpeg, width, height, rotation);
            }
        }));
    }

}
