package app.pdf.writer;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Empty holder with no members, created once as COMPANION.
     */
    public static final class Companion {
        public Companion() {}
    }
}
