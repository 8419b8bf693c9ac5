/*
 * Immutable holder for the chosen extractor type. Equality, hash and text are all derived from
 * that single field.
 */
package io.gallero.sdk.pdf;

public final class PdfImagesExtractorSettings {

    public final PdfImagesExtractor.Type extractorType;

    public PdfImagesExtractorSettings(PdfImagesExtractor.Type extractorType) {
        this.extractorType = extractorType;
    }

    public final PdfImagesExtractor.Type getExtractorType() {
        return extractorType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof PdfImagesExtractorSettings))
            return false;

        PdfImagesExtractorSettings that = (PdfImagesExtractorSettings) o;

        return extractorType == that.extractorType;
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based, which agrees with equals comparing the two types with
        // ==.
        return extractorType.hashCode();
    }

    @Override
    public String toString() {
        return "PdfImagesExtractorSettings(extractorType=" + extractorType + ')';
    }
}
