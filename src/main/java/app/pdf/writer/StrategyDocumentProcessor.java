/*
 * Holds the document storage and page manager it is constructed with, both checked for null, and
 * fetches a logger from LoggerFactory once at construction so that every later use shares that
 * instance.
 */
package app.pdf.writer;

import app.page.PageManager;
import app.page.SnappingDocumentStorage;

import io.gallero.sdk.util.log.Logger;

import logging.LoggerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class StrategyDocumentProcessor implements DocumentProcessor {

    public final SnappingDocumentStorage documentStoreStrategy;
    public final PageManager pageFileStorage;

    public final Logger logger;

    public StrategyDocumentProcessor(SnappingDocumentStorage documentStoreStrategy, PageManager pageFileStorage) {
        Intrinsics.checkNotNullParameter(documentStoreStrategy, "documentStoreStrategy");
        Intrinsics.checkNotNullParameter(pageFileStorage, "pageFileStorage");
        this.documentStoreStrategy = documentStoreStrategy;
        this.pageFileStorage = pageFileStorage;
        this.logger = LoggerFactory.getLogger();
    }

}
