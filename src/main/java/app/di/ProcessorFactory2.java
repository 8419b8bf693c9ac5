package app.di;

import app.fileio.FileIOProcessor2;
import app.page.PageManager;
import app.page.SdkFileLocator;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.ComposerCache;
import app.processing.Processor;
import co.a_2;
import yi.b_2;

/**
 * Supplies the Processor through provideRenderer from six dependencies, including a
 * Processor.Strategy. SapFactory takes the Processor type as an input.
 */
public final class ProcessorFactory2 implements a_2<Processor> {
    public final ProcessingModule module;
    public final a_2<SnappingDocumentStorage> storeProvider;
    public final a_2<SdkFileLocator> sessionProvider;
    public final a_2<PageManager> queryProvider;
    public final a_2<Processor.Strategy> strategyProvider;
    public final a_2<FileIOProcessor2> configProvider;
    public final a_2<ComposerCache> contextServiceProvider;

    public ProcessorFactory2(ProcessingModule module, a_2<SnappingDocumentStorage> storeProvider, a_2<SdkFileLocator> sessionProvider, a_2<PageManager> queryProvider, a_2<Processor.Strategy> strategyProvider, a_2<FileIOProcessor2> configProvider, a_2<ComposerCache> contextServiceProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.sessionProvider = sessionProvider;
        this.queryProvider = queryProvider;
        this.strategyProvider = strategyProvider;
        this.configProvider = configProvider;
        this.contextServiceProvider = contextServiceProvider;
    }

    public static ProcessorFactory2 create(ProcessingModule module, a_2<SnappingDocumentStorage> storeProvider, a_2<SdkFileLocator> sessionProvider, a_2<PageManager> queryProvider, a_2<Processor.Strategy> strategyProvider, a_2<FileIOProcessor2> configProvider, a_2<ComposerCache> contextServiceProvider) {
        return new ProcessorFactory2(module, storeProvider, sessionProvider, queryProvider, strategyProvider, configProvider, contextServiceProvider);
    }

    /**
     * Parameter order follows provideRenderer: storage, file locator, page manager, strategy, file
     * IO processor, composer cache.
     */
    public static Processor provideProcessor(ProcessingModule module, SnappingDocumentStorage store, SdkFileLocator session, PageManager query, Processor.Strategy strategy, FileIOProcessor2 config, ComposerCache contextService) {
        return b_2.d(module.provideRenderer(store, session, query, strategy, config, contextService));
    }

    @Override
    public Processor get() {
        // Six providers run left to right on every get(), and none of their results is kept here.
        return provideProcessor(module, storeProvider.get(), sessionProvider.get(), queryProvider.get(), strategyProvider.get(), configProvider.get(), contextServiceProvider.get());
    }
}
