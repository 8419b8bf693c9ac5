package app.di;

import app.fileio.FileIOProcessor2;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the file IO processor with no dependency beyond the module. Each get() asks the module
 * again.
 */
public final class ConfigFactory implements Provider<FileIOProcessor2> {
    public final PageStorageModule module;

    public ConfigFactory(PageStorageModule module) {
        this.module = module;
    }

    public static ConfigFactory create(PageStorageModule module) {
        return new ConfigFactory(module);
    }

    public static FileIOProcessor2 provideConfig(PageStorageModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideFileIOProcessor());
    }

    @Override
    public FileIOProcessor2 get() {
        return provideConfig(module);
    }
}
