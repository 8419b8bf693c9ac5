package app.di;

import app.fileio.FileIOHelper;
import app.fileio.FileIOProcessor2;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Builds the file IO helper from a file IO processor that is fetched on each get().
 */
public final class DerivedConfigFactory implements Provider<FileIOHelper> {
    public final PageStorageModule module;
    public final Provider<FileIOProcessor2> configProvider;

    public DerivedConfigFactory(PageStorageModule module, Provider<FileIOProcessor2> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static DerivedConfigFactory create(PageStorageModule module, Provider<FileIOProcessor2> configProvider) {
        return new DerivedConfigFactory(module, configProvider);
    }

    /**
     * Takes the processor directly, so a caller can reuse an instance it already holds.
     */
    public static FileIOHelper provideDerivedConfig(PageStorageModule module, FileIOProcessor2 config) {
        return Preconditions.checkNotNullFromProvides(module.provideImageFileIOProcessor(config));
    }

    @Override
    public FileIOHelper get() {
        return provideDerivedConfig(module, configProvider.get());
    }
}
