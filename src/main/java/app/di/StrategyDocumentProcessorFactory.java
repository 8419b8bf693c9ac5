/*
 * Builds a StrategyDocumentProcessor by passing a SnappingDocumentStorage and a PageManager to
 * ProcessingModule.provideJpegComposer. get() resolves both providers on each call and goes
 * through the static provideStrategyDocumentProcessor. A component can also call that method
 * directly, and it null-checks the module's result. Because no value is held, two calls to get()
 * may return different processors if the module builds new ones.
 */
package app.di;

import app.page.PageManager;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.StrategyDocumentProcessor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the strategy document processor through provideJpegComposer. pageManagerProvider yields
 * a PageManager.
 */
public final class StrategyDocumentProcessorFactory implements Provider<StrategyDocumentProcessor> {
    public final ProcessingModule module;
    public final Provider<SnappingDocumentStorage> documentStorageProvider;
    public final Provider<PageManager> pageManagerProvider;

    public StrategyDocumentProcessorFactory(ProcessingModule module, Provider<SnappingDocumentStorage> documentStorageProvider, Provider<PageManager> pageManagerProvider) {
        this.module = module;
        this.documentStorageProvider = documentStorageProvider;
        this.pageManagerProvider = pageManagerProvider;
    }

    /**
     * Same as the constructor: the storage provider comes first, then the page manager provider.
     */
    public static StrategyDocumentProcessorFactory create(ProcessingModule module, Provider<SnappingDocumentStorage> documentStorageProvider, Provider<PageManager> pageManagerProvider) {
        return new StrategyDocumentProcessorFactory(module, documentStorageProvider, pageManagerProvider);
    }

    public static StrategyDocumentProcessor provideStrategyDocumentProcessor(ProcessingModule module, SnappingDocumentStorage documentStorage, PageManager pageManager) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // the returned processor is never null.
        return Preconditions.checkNotNullFromProvides(module.provideJpegComposer(documentStorage, pageManager));
    }

    @Override
    public StrategyDocumentProcessor get() {
        // The storage is fetched before the page manager, and both are resolved anew on each
        // get().
        return provideStrategyDocumentProcessor(module, documentStorageProvider.get(), pageManagerProvider.get());
    }
}
