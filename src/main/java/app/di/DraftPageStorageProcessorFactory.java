package app.di;

import fileio.FileIOProcessor2;
import app.page.AbstractDraftPageStorage;
import app.page.ContourPageProcessor;
import app.page.DraftPageRepository;

/**
 * Builds a new repository on every get(), fetching all three dependencies from their providers at
 * that moment and delegating construction to the module.
 */
public final class DraftPageStorageProcessorFactory implements co.a_2 {
    public final co.a_2<ContourPageProcessor> draftPageStorageProcessorProvider;
    public final co.a_2<FileIOProcessor2> fileIOProcessorProvider;
    public final PageStorageModule module;
    public final co.a_2<AbstractDraftPageStorage> draftPageStorageProvider;
    public DraftPageStorageProcessorFactory(PageStorageModule module, co.a_2<ContourPageProcessor> draftPageStorageProcessorProvider, co.a_2<AbstractDraftPageStorage> draftPageStorageProvider, co.a_2<FileIOProcessor2> fileIOProcessorProvider) {
        this.module = module;
        this.draftPageStorageProcessorProvider = draftPageStorageProcessorProvider;
        this.draftPageStorageProvider = draftPageStorageProvider;
        this.fileIOProcessorProvider = fileIOProcessorProvider;
    }
    @Override
    public DraftPageRepository get() {
        // Dependencies are fetched in constructor order: processor, then draft storage, then file
        // I/O.
        return provideDraftPageStorageProcessor(module, (ContourPageProcessor)draftPageStorageProcessorProvider.get(),
                (AbstractDraftPageStorage)draftPageStorageProvider.get(),
                (FileIOProcessor2)fileIOProcessorProvider.get());
    }
    public static DraftPageStorageProcessorFactory create(PageStorageModule module,
                                                            co.a_2<ContourPageProcessor> draftPageStorageProcessorProvider, co.a_2<AbstractDraftPageStorage> draftPageStorageProvider, co.a_2<FileIOProcessor2> fileIOProcessorProvider) {
        return new DraftPageStorageProcessorFactory(module, draftPageStorageProcessorProvider, draftPageStorageProvider, fileIOProcessorProvider);
    }
    /**
     * Static form lets a repository be built from already resolved dependencies without a factory
     * instance. The module's result passes through yi.b_2.d before it is returned.
     */
    public static DraftPageRepository provideDraftPageStorageProcessor(PageStorageModule module,
                                                                         ContourPageProcessor draftPageStorageProcessor, AbstractDraftPageStorage draftPageStorage, FileIOProcessor2 fileIOProcessor) {
        return yi.b_2.d(module.provideDraftPageStorageProcessor(draftPageStorageProcessor, draftPageStorage, fileIOProcessor));
    }
}
