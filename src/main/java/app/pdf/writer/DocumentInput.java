package app.pdf.writer;

import io.gallero.pdf.model.PdfConfig;

/**
 * Base class for the document input types.
 */
public abstract class DocumentInput {

    /**
     * May return null; the writer then falls back to the default PdfConfig.
     */
    public abstract PdfConfig getPdfConfig();


}
