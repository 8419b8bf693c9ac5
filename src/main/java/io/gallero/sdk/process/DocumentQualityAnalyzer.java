package io.gallero.sdk.process;

import android.graphics.Bitmap;

import io.gallero.sdk.process.model.DocumentQualityResult;

public interface DocumentQualityAnalyzer {

    /**
     * The analyze methods differ only in input encoding; each takes the image size explicitly
     * except the Bitmap variant.
     */
    DocumentQualityResult analyze(byte[] nv21, int width, int height, int angle);

    DocumentQualityResult analyzeInBitmap(Bitmap bitmap, int angle);

    DocumentQualityResult analyzeInBGR(byte[] bgrImage, int width, int height, int angle);

    DocumentQualityResult analyzeInJPEG(byte[] jpeg, int width, int height, int angle);

    /**
     * Sets threshold for resizing image before the passed image will be analysed.
     */
    void setAnalyzerImageSizeLimit(int size);

    /**
     * Sets minimum estimated number of symbols for not blurred document detection.
     */
    void setMinEstimatedNumberOfSymbolsForNoDocument(int num);

}
