package app.di;

import app.page.AbstractDraftPageStorage;
import app.page.ImageSaveSettings;
import co.a_2;
import yi.b_2;

/**
 * Supplies the draft page storage. Image save settings are fetched from their provider on every
 * get(), so sharing depends on that provider.
 */
public final class GraphFactory implements a_2<AbstractDraftPageStorage> {
    public final PageStorageModule module;
    public final a_2<ImageSaveSettings> settingsProvider;

    public GraphFactory(PageStorageModule module, a_2<ImageSaveSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static GraphFactory create(PageStorageModule module, a_2<ImageSaveSettings> settingsProvider) {
        return new GraphFactory(module, settingsProvider);
    }

    /**
     * Static, so a caller that already holds settings can build the storage without a factory
     * instance.
     */
    public static AbstractDraftPageStorage provideGraph(PageStorageModule module, ImageSaveSettings settings) {
        return b_2.d(module.provideDraftPageStorage(settings));
    }

    @Override
    public AbstractDraftPageStorage get() {
        return provideGraph(module, settingsProvider.get());
    }
}
