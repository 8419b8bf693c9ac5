package app.di;

import app.page.ImageSaveSettings;
import co.a_2;
import yi.b_2;

/**
 * Supplies the image save settings type that GraphFactory and RepositoryFactory take. Each get()
 * asks the module again.
 */
public final class SettingsFactory implements a_2<ImageSaveSettings> {
    public final PageStorageModule module;

    public SettingsFactory(PageStorageModule module) {
        this.module = module;
    }

    public static SettingsFactory create(PageStorageModule module) {
        return new SettingsFactory(module);
    }

    public static ImageSaveSettings provideSettings(PageStorageModule module) {
        return b_2.d(module.providePageStorageSettings());
    }

    @Override
    public ImageSaveSettings get() {
        return provideSettings(module);
    }
}
