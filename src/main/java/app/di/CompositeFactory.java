package app.di;

import app.fileio.FileIOProcessor2;
import app.page.PageManager;
import app.page.PageProcessor;
import app.page.PageStorage;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the page manager from a page processor, page storage and file IO processor. Each is
 * fetched from its provider on every get().
 */
public final class CompositeFactory implements Provider<PageManager> {
    public final PageStorageModule module;
    public final Provider<PageProcessor> queryProvider;
    public final Provider<PageStorage> optionsProvider;
    public final Provider<FileIOProcessor2> configProvider;

    public CompositeFactory(PageStorageModule module, Provider<PageProcessor> queryProvider, Provider<PageStorage> optionsProvider, Provider<FileIOProcessor2> configProvider) {
        this.module = module;
        this.queryProvider = queryProvider;
        this.optionsProvider = optionsProvider;
        this.configProvider = configProvider;
    }

    public static CompositeFactory create(PageStorageModule module, Provider<PageProcessor> queryProvider, Provider<PageStorage> optionsProvider, Provider<FileIOProcessor2> configProvider) {
        return new CompositeFactory(module, queryProvider, optionsProvider, configProvider);
    }

    public static PageManager provideComposite(PageStorageModule module, PageProcessor query, PageStorage options, FileIOProcessor2 config) {
        return Preconditions.checkNotNullFromProvides(module.providePageStorageProcessor(query, options, config));
    }

    @Override
    public PageManager get() {
        // Providers run left to right: page processor, then page storage, then file IO processor.
        return provideComposite(module, queryProvider.get(), optionsProvider.get(), configProvider.get());
    }
}
