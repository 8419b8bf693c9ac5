package app.di;

import app.page.ImageSaveSettings;
import app.page.PageStorage;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies page storage from image save settings. GraphFactory takes the same settings type for
 * the draft storage.
 */
public final class RepositoryFactory implements Provider<PageStorage> {
    public final PageStorageModule module;
    public final Provider<ImageSaveSettings> settingsProvider;

    public RepositoryFactory(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static RepositoryFactory create(PageStorageModule module, Provider<ImageSaveSettings> settingsProvider) {
        return new RepositoryFactory(module, settingsProvider);
    }

    public static PageStorage provideRepository(PageStorageModule module, ImageSaveSettings settings) {
        return Preconditions.checkNotNullFromProvides(module.providePageStorage(settings));
    }

    @Override
    public PageStorage get() {
        // Settings are fetched per call, so each get() may see a different settings instance.
        return provideRepository(module, settingsProvider.get());
    }
}
