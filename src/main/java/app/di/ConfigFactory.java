package app.di;

import app.fileio.FileIOProcessor2;
import co.a_2;
import yi.b_2;

/**
 * Supplies the file IO processor with no dependency beyond the module. Each get() asks the module
 * again.
 */
public final class ConfigFactory implements a_2<FileIOProcessor2> {
    public final PageStorageModule module;

    public ConfigFactory(PageStorageModule module) {
        this.module = module;
    }

    public static ConfigFactory create(PageStorageModule module) {
        return new ConfigFactory(module);
    }

    public static FileIOProcessor2 provideConfig(PageStorageModule module) {
        return b_2.d(module.provideFileIOProcessor());
    }

    @Override
    public FileIOProcessor2 get() {
        return provideConfig(module);
    }
}
