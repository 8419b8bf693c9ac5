package app.pdf.writer;

/**
 * Cache of document composers, implemented by DocumentProcessorFactory.
 */
public interface ComposerCache {
}
