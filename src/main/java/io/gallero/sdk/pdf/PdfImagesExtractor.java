/*
 * Declares no methods. It only names the two extractor kinds and holds a singleton Companion.
 */
package io.gallero.sdk.pdf;

public interface PdfImagesExtractor {

    enum Type {
        ANDROID_PDF_WRITER,
        PDFIUM
    }

    final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {

        }
    }
}
