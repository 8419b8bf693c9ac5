package document;

import app.page.Page;

import java.util.List;

/**
 * Pages to turn into document drafts, with an optional document name and whether each page gets
 * its own document. id is set by the caller.
 */
public final class DocumentDraftRequest {
    public final List<Page> pages;
    public final String name;
    public final boolean documentPerPage;
    public String id;

    public DocumentDraftRequest(List<Page> pages, String name, boolean documentPerPage) {
        this.pages = pages;
        this.name = name;
        this.documentPerPage = documentPerPage;
    }
}
