/*
 * Forwards every DocumentQualityAnalyzer call unchanged to one NativeDocumentQualityAnalyzer
 * created in the constructor. Because of that, the values given to the two setters go to the same
 * object that serves each analyze call. Results come back as the native object returns them.
 */
package io.gallero.sdk.process;

import android.graphics.Bitmap;

import io.gallero.sdk.process.model.DocumentQualityResult;

public final class DefaultDocumentQualityAnalyzer implements DocumentQualityAnalyzer {

    /**
     * Public and non-final, so reassigning it changes the target of every later call on this
     * instance.
     */
    public NativeDocumentQualityAnalyzer analyzer;

    public DefaultDocumentQualityAnalyzer() {
        analyzer = new NativeDocumentQualityAnalyzer();
    }

    @Override
    public DocumentQualityResult analyze(byte[] nv21, int width, int height, int angle) {
        return analyzer.analyze(nv21, width, height, angle);
    }

    @Override
    public DocumentQualityResult analyzeInBGR(byte[] bgr, int width, int height, int angle) {
        return analyzer.analyzeInBGR(bgr, width, height, angle);
    }

    @Override
    public DocumentQualityResult analyzeInBitmap(Bitmap bitmap, int angle) {
        return analyzer.analyzeInBitmap(bitmap, angle);
    }

    /**
     * Width and height are forwarded together with the JPEG bytes as given. Nothing here checks
     * them against the encoded image.
     */
    @Override
    public DocumentQualityResult analyzeInJPEG(byte[] jpeg, int width, int height, int angle) {
        return analyzer.analyzeInJPEG(jpeg, width, height, angle);
    }

    @Override
    public void setAnalyzerImageSizeLimit(int limit) {
        analyzer.setAnalyzerImageSizeLimit(limit);
    }

    @Override
    public void setMinEstimatedNumberOfSymbolsForNoDocument(int number) {
        analyzer.setMinEstimatedNumberOfSymbolsForNoDocument(number);
    }
}
