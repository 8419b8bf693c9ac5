package binarizer;

import render.PdfRenderer;

/**
 * The OCR renderer's default binarizer.
 */
public final class DefaultBitmapBinarizer implements PdfRenderer.BitmapBinarizer {
}
