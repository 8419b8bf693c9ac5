/*
 * Holds the six collaborators of a renderer in public final fields. The constructor sets each one
 * once and never checks it for null, and no method here uses them.
 */
package render;

import app.page.PageManager;
import app.page.SdkFileLocator;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.ComposerCache;
import fileio.FileIOProcessor;

/**
 * Renders documents with recognized text (the OCR composer's renderer).
 */
public final class PdfRenderer {
    /**
     * Declares no methods; it only gives the binarizer field its type.
     */
    public interface BitmapBinarizer {
    }

    public final SnappingDocumentStorage documentStoreStrategy;
    public final PageManager pageFileStorage;
    public final SdkFileLocator blobStoreStrategy;
    public final BitmapBinarizer bitmapBinarizer;
    public final FileIOProcessor fileIOProcessor;
    public final ComposerCache composerCache;

    /**
     * Stores each argument unchanged; field names follow the parameters, not their types.
     */
    public PdfRenderer(SnappingDocumentStorage documentStoreStrategy, PageManager pageFileStorage, SdkFileLocator blobStoreStrategy, BitmapBinarizer bitmapBinarizer, FileIOProcessor fileIOProcessor, ComposerCache composerCache) {
        this.documentStoreStrategy = documentStoreStrategy;
        this.pageFileStorage = pageFileStorage;
        this.blobStoreStrategy = blobStoreStrategy;
        this.bitmapBinarizer = bitmapBinarizer;
        this.fileIOProcessor = fileIOProcessor;
        this.composerCache = composerCache;
    }
}
