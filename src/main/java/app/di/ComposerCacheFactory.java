/*
 * Builds a ComposerCache by passing a Context from its provider to
 * ProcessingModule.provideComposerCache, and get() and the static provideComposerCache share that
 * single path.
 */
package app.di;

import android.content.Context;
import app.pdf.writer.ComposerCache;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ComposerCacheFactory implements Provider<ComposerCache> {
    public final ProcessingModule module;
    public final Provider<Context> contextProvider;

    public ComposerCacheFactory(ProcessingModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ComposerCacheFactory create(ProcessingModule module, Provider<Context> contextProvider) {
        return new ComposerCacheFactory(module, contextProvider);
    }

    public static ComposerCache provideComposerCache(ProcessingModule module, Context context) {
        // NullPointerException is thrown here if the module returns null, so callers of get()
        // never receive a null cache.
        return Preconditions.checkNotNullFromProvides(module.provideComposerCache(context));
    }

    @Override
    public ComposerCache get() {
        return provideComposerCache(module, contextProvider.get());
    }
}
