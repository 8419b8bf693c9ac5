package app.di;

import app.page.PageManager;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.StrategyDocumentProcessor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the strategy document processor through provideJpegComposer. preferencesProvider yields
 * a PageManager.
 */
public final class DetectorFactory implements Provider<StrategyDocumentProcessor> {
    public final ProcessingModule module;
    public final Provider<SnappingDocumentStorage> storeProvider;
    public final Provider<PageManager> preferencesProvider;

    public DetectorFactory(ProcessingModule module, Provider<SnappingDocumentStorage> storeProvider, Provider<PageManager> preferencesProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DetectorFactory create(ProcessingModule module, Provider<SnappingDocumentStorage> storeProvider, Provider<PageManager> preferencesProvider) {
        return new DetectorFactory(module, storeProvider, preferencesProvider);
    }

    public static StrategyDocumentProcessor provideDetector(ProcessingModule module, SnappingDocumentStorage store, PageManager preferences) {
        return Preconditions.checkNotNullFromProvides(module.provideJpegComposer(store, preferences));
    }

    @Override
    public StrategyDocumentProcessor get() {
        // The storage is fetched before the page manager, and both are resolved anew on each
        // get().
        return provideDetector(module, storeProvider.get(), preferencesProvider.get());
    }
}
