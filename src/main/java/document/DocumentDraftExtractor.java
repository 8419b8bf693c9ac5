package document;

/**
 * Splits a request's pages into the drafts of the documents to write (GalleroPDFRenderer
 * processes the first).
 */
public interface DocumentDraftExtractor {
    DocumentDraft[] extract(DocumentDraftRequest request);
}
