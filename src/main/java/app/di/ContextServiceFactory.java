package app.di;

import android.content.Context;
import app.pdf.writer.ComposerCache;
import co.a_2;
import yi.b_2;

/**
 * Supplies the composer cache, built from the Context that contextProvider returns when get()
 * runs.
 */
public final class ContextServiceFactory implements a_2<ComposerCache> {
    public final ProcessingModule module;
    public final a_2<Context> contextProvider;

    public ContextServiceFactory(ProcessingModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextServiceFactory create(ProcessingModule module, a_2<Context> contextProvider) {
        return new ContextServiceFactory(module, contextProvider);
    }

    /**
     * Static route for callers that already hold a Context.
     */
    public static ComposerCache provideContextService(ProcessingModule module, Context context) {
        return b_2.d(module.provideComposerCache(context));
    }

    @Override
    public ComposerCache get() {
        return provideContextService(module, contextProvider.get());
    }
}
