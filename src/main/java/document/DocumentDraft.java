package document;

import app.page.Page;

import io.gallero.pdf.model.PdfConfig;

import java.util.List;

/**
 * One document to write: its id, its pages and the PdfConfig set before processing.
 */
public final class DocumentDraft {
    public final String id;
    public final List<Page> pages;
    public PdfConfig pdfConfig;

    public DocumentDraft(String id, List<Page> pages) {
        this.id = id;
        this.pages = pages;
    }
}
