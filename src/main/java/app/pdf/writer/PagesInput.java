/*
 * Carries a list of pages plus an optional PDF configuration. PdfDocumentWriter adds one PDF page
 * per list entry, in list order, by resolving each page's stored image file, and uses a default
 * configuration when pdfConfig is null.
 */
package app.pdf.writer;

import app.page.Page;

import io.gallero.pdf.model.PdfConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PagesInput extends DocumentInput {

    public List<Page> pages;

    public PdfConfig pdfConfig;

    @Override
    public PdfConfig getPdfConfig() {
        return pdfConfig;
    }

    public final List<Page> getPages() {
        return pages;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PagesInput)) {
            return false;
        }
        PagesInput pagesInput = (PagesInput) obj;
        if (!Intrinsics.areEqual(pages, pagesInput.pages)) {
            return false;
        }
        if (!Intrinsics.areEqual(getPdfConfig(), pagesInput.getPdfConfig())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the list hash and the config hash as pages*31 + config, with a null config
        // counting as 0; for example, a list hash of 5 and a config hash of 2 give 157.
        return pages.hashCode() * 31 + (getPdfConfig() == null ? 0 : getPdfConfig().hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PagesInput(pages=").append(pages);
        sb.append(", pdfConfig=").append(getPdfConfig()).append(')');
        return sb.toString();
    }
}
