package document;

import java.io.File;

/**
 * Writes the PDF of one document draft, with the draft's PdfConfig, and returns its file.
 */
public interface PdfDocumentProcessor {
    File process(DocumentDraft draft);
}
