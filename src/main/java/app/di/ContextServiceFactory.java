package app.di;

import android.content.Context;
import app.pdf.writer.ComposerCache;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the composer cache, built from the Context that contextProvider returns when get()
 * runs.
 */
public final class ContextServiceFactory implements Provider<ComposerCache> {
    public final ProcessingModule module;
    public final Provider<Context> contextProvider;

    public ContextServiceFactory(ProcessingModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(ProcessingModule module, Provider<Context> contextProvider) {
        return new ContextServiceFactory(module, contextProvider);
    }

    /**
     * Static route for callers that already hold a Context.
     */
    public static ComposerCache provideContextService(ProcessingModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideComposerCache(context));
    }

    @Override
    public ComposerCache get() {
        return provideContextService(module, contextProvider.get());
    }
}
