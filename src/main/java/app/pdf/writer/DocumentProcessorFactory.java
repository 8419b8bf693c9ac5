package app.pdf.writer;

import android.content.Context;

import qo.n_2;

/**
 * Implementation of the {@link ProcessorFactory}.
 */
public final class DocumentProcessorFactory implements ProcessorFactory {

    public static final Companion COMPANION = new Companion();

    public final Context context;

    /**
     * Keeps the given context for the lifetime of the factory.
     */
    public DocumentProcessorFactory(Context context) {
        n_2.g(context, "context");
        this.context = context;
    }

    /**
     * Empty holder with no members, created once as COMPANION.
     */
    public static final class Companion {
        public Companion() {}
    }
}
