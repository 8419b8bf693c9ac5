package app.di;

import app.page.PageManager;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.StrategyDocumentProcessor;
import co.a_2;
import yi.b_2;

/**
 * Supplies the strategy document processor through provideJpegComposer. preferencesProvider yields
 * a PageManager.
 */
public final class DetectorFactory implements a_2<StrategyDocumentProcessor> {
    public final ProcessingModule module;
    public final a_2<SnappingDocumentStorage> storeProvider;
    public final a_2<PageManager> preferencesProvider;

    public DetectorFactory(ProcessingModule module, a_2<SnappingDocumentStorage> storeProvider, a_2<PageManager> preferencesProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static DetectorFactory create(ProcessingModule module, a_2<SnappingDocumentStorage> storeProvider, a_2<PageManager> preferencesProvider) {
        return new DetectorFactory(module, storeProvider, preferencesProvider);
    }

    public static StrategyDocumentProcessor provideDetector(ProcessingModule module, SnappingDocumentStorage store, PageManager preferences) {
        return b_2.d(module.provideJpegComposer(store, preferences));
    }

    @Override
    public StrategyDocumentProcessor get() {
        // The storage is fetched before the page manager, and both are resolved anew on each
        // get().
        return provideDetector(module, storeProvider.get(), preferencesProvider.get());
    }
}
