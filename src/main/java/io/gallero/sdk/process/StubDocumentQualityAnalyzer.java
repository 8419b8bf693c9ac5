/*
 * Satisfies the document quality analyzer contract without doing any analysis: each analyze method
 * only rejects a null input and then returns the same fixed result, and both setters discard their
 * value.
 */
package io.gallero.sdk.process;

import android.graphics.Bitmap;

import io.gallero.sdk.process.model.DocumentQualityResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * DocumentQualityAnalyzer implementation that always reports {@link DocumentQualityResult#NO_DOCUMENT}.
 */
public final class StubDocumentQualityAnalyzer implements DocumentQualityAnalyzer {


    @Override
    public DocumentQualityResult analyze(byte[] nv21, int width, int height, int rotation) {
        // The null check still runs, so a null input throws here just as the native analyzer's
        // check does.
        Intrinsics.checkParameterIsNotNull(nv21, "nv21");
        return DocumentQualityResult.NO_DOCUMENT;
    }

    @Override
    public DocumentQualityResult analyzeInBGR(byte[] bgr, int width, int height, int rotation) {
        Intrinsics.checkParameterIsNotNull(bgr, "bgr");
        return DocumentQualityResult.NO_DOCUMENT;
    }

    @Override
    public DocumentQualityResult analyzeInBitmap(Bitmap bitmap, int rotation) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        return DocumentQualityResult.NO_DOCUMENT;
    }

    @Override
    public DocumentQualityResult analyzeInJPEG(byte[] jpeg, int width, int height, int rotation) {
        Intrinsics.checkParameterIsNotNull(jpeg, "jpeg");
        return DocumentQualityResult.NO_DOCUMENT;
    }

    /**
     * No state is kept, so the limit has no effect on any later call.
     */
    @Override
    public void setAnalyzerImageSizeLimit(int imageSizeLimit) {
    }

    @Override
    public void setMinEstimatedNumberOfSymbolsForNoDocument(int minEstimatedNumberOfSymbols) {
    }
}
