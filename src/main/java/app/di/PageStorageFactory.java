/*
 * Adapts the module's providePageStorage to Provider: get() reads the current ImageSaveSettings
 * from its provider and passes it on, with no caching in the factory.
 */
package app.di;

import app.page.ImageSaveSettings;
import app.page.PageStorage;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies page storage from image save settings. DraftPageStorageFactory takes the same settings type for
 * the draft storage.
 */
public final class PageStorageFactory implements Provider<PageStorage> {
    public final PageStorageModule module;
    public final Provider<ImageSaveSettings> settingsProvider;

    /**
     * Holds the provider unread; settings are fetched only when get() runs.
     */
    public PageStorageFactory(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static PageStorageFactory create(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        return new PageStorageFactory(module, settingsProvider);
    }

    public static PageStorage providePageStorage(PageStorageModule module, ImageSaveSettings settings) {
        // Dagger's check makes a null PageStorage from the module fail here with a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePageStorage(settings));
    }

    @Override
    public PageStorage get() {
        return providePageStorage(module, settingsProvider.get());
    }
}
