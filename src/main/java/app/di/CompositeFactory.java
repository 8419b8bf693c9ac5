package app.di;

import app.fileio.FileIOProcessor2;
import app.page.PageManager;
import app.page.PageProcessor;
import app.page.PageStorage;
import co.a_2;
import yi.b_2;

/**
 * Supplies the page manager from a page processor, page storage and file IO processor. Each is
 * fetched from its provider on every get().
 */
public final class CompositeFactory implements a_2<PageManager> {
    public final PageStorageModule module;
    public final a_2<PageProcessor> queryProvider;
    public final a_2<PageStorage> optionsProvider;
    public final a_2<FileIOProcessor2> configProvider;

    public CompositeFactory(PageStorageModule module, a_2<PageProcessor> queryProvider, a_2<PageStorage> optionsProvider, a_2<FileIOProcessor2> configProvider) {
        this.module = module;
        this.queryProvider = queryProvider;
        this.optionsProvider = optionsProvider;
        this.configProvider = configProvider;
    }

    public static CompositeFactory create(PageStorageModule module, a_2<PageProcessor> queryProvider, a_2<PageStorage> optionsProvider, a_2<FileIOProcessor2> configProvider) {
        return new CompositeFactory(module, queryProvider, optionsProvider, configProvider);
    }

    public static PageManager provideComposite(PageStorageModule module, PageProcessor query, PageStorage options, FileIOProcessor2 config) {
        return b_2.d(module.providePageStorageProcessor(query, options, config));
    }

    @Override
    public PageManager get() {
        // Providers run left to right: page processor, then page storage, then file IO processor.
        return provideComposite(module, queryProvider.get(), optionsProvider.get(), configProvider.get());
    }
}
