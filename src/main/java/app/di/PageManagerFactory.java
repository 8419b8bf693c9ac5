/*
 * Builds a PageManager from a PageProcessor, a PageStorage and a FileIOProcessor by calling
 * PageStorageModule.providePageStorageProcessor. get() fetches the three values in that order and
 * passes them to the static providePageManager, which holds the module call and the null check for
 * callers that already have the values. No instance is kept, so every get() builds through the
 * module again.
 */
package app.di;

import fileio.FileIOProcessor;
import app.page.PageManager;
import app.page.PageProcessor;
import app.page.PageStorage;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PageManagerFactory implements Provider<PageManager> {
    public final PageStorageModule module;
    public final Provider<PageProcessor> queryProvider;
    public final Provider<PageStorage> optionsProvider;
    /**
     * Shares its type with the input of FileIOHelperFactory, so both can draw on one
     * FileIOProcessor provider.
     */
    public final Provider<FileIOProcessor> configProvider;

    public PageManagerFactory(PageStorageModule module, Provider<PageProcessor> queryProvider, Provider<PageStorage> optionsProvider, Provider<FileIOProcessor> configProvider) {
        this.module = module;
        this.queryProvider = queryProvider;
        this.optionsProvider = optionsProvider;
        this.configProvider = configProvider;
    }

    public static PageManagerFactory create(PageStorageModule module, Provider<PageProcessor> queryProvider, Provider<PageStorage> optionsProvider, Provider<FileIOProcessor> configProvider) {
        return new PageManagerFactory(module, queryProvider, optionsProvider, configProvider);
    }

    public static PageManager providePageManager(PageStorageModule module, PageProcessor query, PageStorage options, FileIOProcessor config) {
        return Preconditions.checkNotNullFromProvides(module.providePageStorageProcessor(query, options, config));
    }

    @Override
    public PageManager get() {
        return providePageManager(module, queryProvider.get(), optionsProvider.get(), configProvider.get());
    }
}
