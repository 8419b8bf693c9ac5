package app.di;

import app.fileio.FileIOHelper;
import app.fileio.FileIOProcessor2;
import co.a_2;
import yi.b_2;

/**
 * Builds the file IO helper from a file IO processor that is fetched on each get().
 */
public final class DerivedConfigFactory implements a_2<FileIOHelper> {
    public final PageStorageModule module;
    public final a_2<FileIOProcessor2> configProvider;

    public DerivedConfigFactory(PageStorageModule module, a_2<FileIOProcessor2> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static DerivedConfigFactory create(PageStorageModule module, a_2<FileIOProcessor2> configProvider) {
        return new DerivedConfigFactory(module, configProvider);
    }

    /**
     * Takes the processor directly, so a caller can reuse an instance it already holds.
     */
    public static FileIOHelper provideDerivedConfig(PageStorageModule module, FileIOProcessor2 config) {
        return b_2.d(module.provideImageFileIOProcessor(config));
    }

    @Override
    public FileIOHelper get() {
        return provideDerivedConfig(module, configProvider.get());
    }
}
