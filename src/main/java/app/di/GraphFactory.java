package app.di;

import app.page.AbstractDraftPageStorage;
import app.page.ImageSaveSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the draft page storage. Image save settings are fetched from their provider on every
 * get(), so sharing depends on that provider.
 */
public final class GraphFactory implements Provider<AbstractDraftPageStorage> {
    public final PageStorageModule module;
    public final Provider<ImageSaveSettings> settingsProvider;

    public GraphFactory(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static GraphFactory create(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        return new GraphFactory(module, settingsProvider);
    }

    /**
     * Static, so a caller that already holds settings can build the storage without a factory
     * instance.
     */
    public static AbstractDraftPageStorage provideGraph(PageStorageModule module, ImageSaveSettings settings) {
        return Preconditions.checkNotNullFromProvides(module.provideDraftPageStorage(settings));
    }

    @Override
    public AbstractDraftPageStorage get() {
        return provideGraph(module, settingsProvider.get());
    }
}
