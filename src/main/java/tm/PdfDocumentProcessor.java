package tm;

import wm.DocumentDraft;

/**
 * Writes the PDF of one document draft, with the draft's PdfConfig.
 */
public interface PdfDocumentProcessor {
    void process(DocumentDraft draft);
}
