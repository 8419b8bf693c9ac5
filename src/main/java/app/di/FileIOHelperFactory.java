/*
 * Builds a FileIOHelper by passing a FileIOProcessor from its provider to
 * PageStorageModule.provideImageFileIOProcessor. A FileIOProcessorFactory fits that provider slot
 * because it supplies the same type.
 */
package app.di;

import fileio.FileIOHelper;
import fileio.FileIOProcessor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FileIOHelperFactory implements Provider<FileIOHelper> {
    public final PageStorageModule module;
    public final Provider<FileIOProcessor> configProvider;

    public FileIOHelperFactory(PageStorageModule module, Provider<FileIOProcessor> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static FileIOHelperFactory create(PageStorageModule module, Provider<FileIOProcessor> configProvider) {
        return new FileIOHelperFactory(module, configProvider);
    }

    public static FileIOHelper provideFileIOHelper(PageStorageModule module, FileIOProcessor config) {
        // The module method used is provideImageFileIOProcessor, and its non-null result is
        // returned as the helper.
        return Preconditions.checkNotNullFromProvides(module.provideImageFileIOProcessor(config));
    }

    @Override
    public FileIOHelper get() {
        return provideFileIOHelper(module, configProvider.get());
    }
}
