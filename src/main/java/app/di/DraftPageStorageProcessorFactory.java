/*
 * Dagger-style factory that builds a DraftPageRepository on demand. It holds the module and three
 * providers. Each get() call pulls one ContourPageProcessor, one AbstractDraftPageStorage and one
 * FileIOProcessor, then hands them to PageStorageModule, which wraps them in a new repository. The
 * constructor and create() take the same arguments in the same order. The static provide method
 * does the same build from values that are already resolved.
 */
package app.di;

import fileio.FileIOProcessor;
import app.page.AbstractDraftPageStorage;
import app.page.ContourPageProcessor;
import app.page.DraftPageRepository;

public final class DraftPageStorageProcessorFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ContourPageProcessor> draftPageStorageProcessorProvider;
    public final javax.inject.Provider<FileIOProcessor> fileIOProcessorProvider;
    public final PageStorageModule module;
    public final javax.inject.Provider<AbstractDraftPageStorage> draftPageStorageProvider;
    public DraftPageStorageProcessorFactory(PageStorageModule module, javax.inject.Provider<ContourPageProcessor> draftPageStorageProcessorProvider, javax.inject.Provider<AbstractDraftPageStorage> draftPageStorageProvider, javax.inject.Provider<FileIOProcessor> fileIOProcessorProvider) {
        this.module = module;
        this.draftPageStorageProcessorProvider = draftPageStorageProcessorProvider;
        this.draftPageStorageProvider = draftPageStorageProvider;
        this.fileIOProcessorProvider = fileIOProcessorProvider;
    }
    @Override
    public DraftPageRepository get() {
        // Arguments are evaluated left to right, so the three providers are asked in this order on
        // every call. The module builds a new repository each time, so sharing one instance needs
        // a caching provider around this factory.
        return provideDraftPageStorageProcessor(module, draftPageStorageProcessorProvider.get(),
                draftPageStorageProvider.get(),
                fileIOProcessorProvider.get());
    }
    public static DraftPageStorageProcessorFactory create(PageStorageModule module,
                                                            javax.inject.Provider<ContourPageProcessor> draftPageStorageProcessorProvider, javax.inject.Provider<AbstractDraftPageStorage> draftPageStorageProvider, javax.inject.Provider<FileIOProcessor> fileIOProcessorProvider) {
        return new DraftPageStorageProcessorFactory(module, draftPageStorageProcessorProvider, draftPageStorageProvider, fileIOProcessorProvider);
    }
    /**
     * Static form lets a repository be built from already resolved dependencies without a factory
     * instance. The module's result passes through Preconditions.checkNotNullFromProvides.
     */
    public static DraftPageRepository provideDraftPageStorageProcessor(PageStorageModule module,
                                                                         ContourPageProcessor draftPageStorageProcessor, AbstractDraftPageStorage draftPageStorage, FileIOProcessor fileIOProcessor) {
        // checkNotNullFromProvides returns the value unchanged, or throws NullPointerException if
        // the module returned null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDraftPageStorageProcessor(draftPageStorageProcessor, draftPageStorage, fileIOProcessor));
    }
}
