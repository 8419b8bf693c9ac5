package app.di;

import app.page.ImageSaveSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the image save settings type that DraftPageStorageFactory and PageStorageFactory take. Each get()
 * asks the module again.
 */
public final class SettingsFactory implements Provider<ImageSaveSettings> {
    public final PageStorageModule module;

    public SettingsFactory(PageStorageModule module) {
        this.module = module;
    }

    public static SettingsFactory create(PageStorageModule module) {
        return new SettingsFactory(module);
    }

    public static ImageSaveSettings provideSettings(PageStorageModule module) {
        return Preconditions.checkNotNullFromProvides(module.providePageStorageSettings());
    }

    @Override
    public ImageSaveSettings get() {
        return provideSettings(module);
    }
}
