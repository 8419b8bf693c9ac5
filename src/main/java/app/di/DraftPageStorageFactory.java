/*
 * Builds an AbstractDraftPageStorage from ImageSaveSettings by calling
 * PageStorageModule.provideDraftPageStorage. get() fetches the settings from its provider and
 * defers to the static method, which throws NullPointerException when the module yields null.
 */
package app.di;

import app.page.AbstractDraftPageStorage;
import app.page.ImageSaveSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DraftPageStorageFactory implements Provider<AbstractDraftPageStorage> {
    public final PageStorageModule module;
    /**
     * Fetched anew on every get(), and the supplied settings are not held by this class.
     */
    public final Provider<ImageSaveSettings> settingsProvider;

    public DraftPageStorageFactory(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static DraftPageStorageFactory create(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        return new DraftPageStorageFactory(module, settingsProvider);
    }

    public static AbstractDraftPageStorage provideDraftPageStorage(PageStorageModule module, ImageSaveSettings settings) {
        return Preconditions.checkNotNullFromProvides(module.provideDraftPageStorage(settings));
    }

    @Override
    public AbstractDraftPageStorage get() {
        return provideDraftPageStorage(module, settingsProvider.get());
    }
}
