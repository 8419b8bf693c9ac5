package io.gallero.ocr.model;

/**
 * The text the OCR natives (TldrRecognizer, TldrPdfRenderer) recognized on one page, with the
 * recognizer's confidence.
 */
public final class OcrPage {
    public final String text;
    public final double confidence;

    public OcrPage(String text, double confidence) {
        this.text = text;
        this.confidence = confidence;
    }
}
