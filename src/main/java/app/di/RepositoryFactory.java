package app.di;

import app.page.ImageSaveSettings;
import app.page.PageStorage;
import co.a_2;
import yi.b_2;

/**
 * Supplies page storage from image save settings. GraphFactory takes the same settings type for
 * the draft storage.
 */
public final class RepositoryFactory implements a_2<PageStorage> {
    public final PageStorageModule module;
    public final a_2<ImageSaveSettings> settingsProvider;

    public RepositoryFactory(PageStorageModule module, a_2<ImageSaveSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static RepositoryFactory create(PageStorageModule module, a_2<ImageSaveSettings> settingsProvider) {
        return new RepositoryFactory(module, settingsProvider);
    }

    public static PageStorage provideRepository(PageStorageModule module, ImageSaveSettings settings) {
        return b_2.d(module.providePageStorage(settings));
    }

    @Override
    public PageStorage get() {
        // Settings are fetched per call, so each get() may see a different settings instance.
        return provideRepository(module, settingsProvider.get());
    }
}
