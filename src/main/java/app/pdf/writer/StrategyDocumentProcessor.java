package app.pdf.writer;

import app.page.PageManager;
import app.page.SnappingDocumentStorage;

import io.gallero.sdk.util.log.Logger;

import logging.LoggerFactory;

import qo.n_2;

/**
 * Holds the storage strategy and page manager it is given. The logger is obtained from
 * LoggerFactory at construction, not supplied by the caller.
 */
public final class StrategyDocumentProcessor implements DocumentProcessor {

    public final SnappingDocumentStorage documentStoreStrategy;
    public final PageManager pageFileStorage;

    public final Logger logger;

    public StrategyDocumentProcessor(SnappingDocumentStorage documentStoreStrategy, PageManager pageFileStorage) {
        n_2.g(documentStoreStrategy, "documentStoreStrategy");
        n_2.g(pageFileStorage, "pageFileStorage");
        this.documentStoreStrategy = documentStoreStrategy;
        this.pageFileStorage = pageFileStorage;
        this.logger = LoggerFactory.getLogger();
    }

}
