package app.di;

import app.fileio.FileIOProcessor2;
import app.page.PageManager;
import app.page.SdkFileLocator;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.ComposerCache;
import app.processing.Processor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the Processor through provideRenderer from six dependencies, including a
 * Processor.Strategy. SapFactory takes the Processor type as an input.
 */
public final class ProcessorFactory2 implements Provider<Processor> {
    public final ProcessingModule module;
    public final Provider<SnappingDocumentStorage> storeProvider;
    public final Provider<SdkFileLocator> sessionProvider;
    public final Provider<PageManager> queryProvider;
    public final Provider<Processor.Strategy> strategyProvider;
    public final Provider<FileIOProcessor2> configProvider;
    public final Provider<ComposerCache> contextServiceProvider;

    public ProcessorFactory2(ProcessingModule module, Provider<SnappingDocumentStorage> storeProvider, Provider<SdkFileLocator> sessionProvider, Provider<PageManager> queryProvider, Provider<Processor.Strategy> strategyProvider, Provider<FileIOProcessor2> configProvider, Provider<ComposerCache> contextServiceProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.sessionProvider = sessionProvider;
        this.queryProvider = queryProvider;
        this.strategyProvider = strategyProvider;
        this.configProvider = configProvider;
        this.contextServiceProvider = contextServiceProvider;
    }

    public static ProcessorFactory2 create(ProcessingModule module, Provider<SnappingDocumentStorage> storeProvider, Provider<SdkFileLocator> sessionProvider, Provider<PageManager> queryProvider, Provider<Processor.Strategy> strategyProvider, Provider<FileIOProcessor2> configProvider, Provider<ComposerCache> contextServiceProvider) {
        return new ProcessorFactory2(module, storeProvider, sessionProvider, queryProvider, strategyProvider, configProvider, contextServiceProvider);
    }

    /**
     * Parameter order follows provideRenderer: storage, file locator, page manager, strategy, file
     * IO processor, composer cache.
     */
    public static Processor provideProcessor(ProcessingModule module, SnappingDocumentStorage store, SdkFileLocator session, PageManager query, Processor.Strategy strategy, FileIOProcessor2 config, ComposerCache contextService) {
        return Preconditions.checkNotNullFromProvides(module.provideRenderer(store, session, query, strategy, config, contextService));
    }

    @Override
    public Processor get() {
        // Six providers run left to right on every get(), and none of their results is kept here.
        return provideProcessor(module, storeProvider.get(), sessionProvider.get(), queryProvider.get(), strategyProvider.get(), configProvider.get(), contextServiceProvider.get());
    }
}
