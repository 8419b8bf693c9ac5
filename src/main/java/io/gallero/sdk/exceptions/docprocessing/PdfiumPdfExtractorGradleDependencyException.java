/*
 * A GradleDependencyException preset for the PDFium PDF pages extractor: its constructor passes
 * that feature name and the name sdk-pdfium to the base.
 */
package io.gallero.sdk.exceptions.docprocessing;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public final class PdfiumPdfExtractorGradleDependencyException extends GradleDependencyException {
    public PdfiumPdfExtractorGradleDependencyException() {
        super("PDFium PDF pages extractor", "sdk-pdfium");
    }
}
