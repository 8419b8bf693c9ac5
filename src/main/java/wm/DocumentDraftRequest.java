package wm;

import app.page.Page;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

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

    /**
     * Bit 1 of mask takes the default name (null), bit 2 the default documentPerPage (false).
     */
    public DocumentDraftRequest(List<Page> pages, String name, boolean documentPerPage, int mask, DefaultConstructorMarker marker) {
        this(pages, (mask & 2) != 0 ? null : name, (mask & 4) == 0 && documentPerPage);
    }
}
