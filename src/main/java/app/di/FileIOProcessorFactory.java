/*
 * Supplies a FileIOProcessor from PageStorageModule.provideFileIOProcessor with no other inputs,
 * and the same type also feeds FileIOHelperFactory and PageManagerFactory.
 */
package app.di;

import fileio.FileIOProcessor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FileIOProcessorFactory implements Provider<FileIOProcessor> {
    public final PageStorageModule module;

    public FileIOProcessorFactory(PageStorageModule module) {
        this.module = module;
    }

    public static FileIOProcessorFactory create(PageStorageModule module) {
        return new FileIOProcessorFactory(module);
    }

    public static FileIOProcessor provideFileIOProcessor(PageStorageModule module) {
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideFileIOProcessor());
    }

    @Override
    public FileIOProcessor get() {
        return provideFileIOProcessor(module);
    }
}
