package io.gallero.sdk.pdf;

import android.app.Application;

import app.page.PageManager;
import extractor.DefaultPdfPagesExtractor;
import fileio.FileIOProcessor;

/**
 * The PDFium pages extractor (its presence is probed by name in app.di.ModuleAvailability). No
 * PDFium binding is served, so the pages are rendered as the default extractor does.
 */
public final class PdfiumPdfPagesExtractor extends DefaultPdfPagesExtractor {
    public final Application application;

    public PdfiumPdfPagesExtractor(PageManager pageFileStorage, FileIOProcessor fileIOProcessor, Application application) {
        super(pageFileStorage, fileIOProcessor);
        this.application = application;
    }
}
