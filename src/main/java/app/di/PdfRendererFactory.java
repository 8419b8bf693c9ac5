/*
 * Builds a PdfRenderer on demand by passing six resolved dependencies to
 * ProcessingModule.provideRenderer. The constructor only stores the module and the six providers.
 * get() resolves those providers and hands the values to the static providePdfRenderer, which a
 * component can also call directly with values it already has. Both paths share the null check on
 * the module's result, and no renderer is kept between calls.
 */
package app.di;

import fileio.FileIOProcessor;
import app.page.PageManager;
import app.page.SdkFileLocator;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.ComposerCache;
import render.PdfRenderer;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the PdfRenderer through provideRenderer from six dependencies, including a
 * PdfRenderer.BitmapBinarizer. OcrProcessorFactory takes the PdfRenderer type as an input.
 */
public final class PdfRendererFactory implements Provider<PdfRenderer> {
    /**
     * Receives every provideRenderer call made through this factory instance.
     */
    public final ProcessingModule module;
    public final Provider<SnappingDocumentStorage> documentStorageProvider;
    public final Provider<SdkFileLocator> sdkFileLocatorProvider;
    public final Provider<PageManager> pageManagerProvider;
    public final Provider<PdfRenderer.BitmapBinarizer> bitmapBinarizerProvider;
    public final Provider<FileIOProcessor> fileIOProcessorProvider;
    public final Provider<ComposerCache> composerCacheProvider;

    /**
     * References are stored without checks; a null provider shows up only as a
     * NullPointerException when get() dereferences it.
     */
    public PdfRendererFactory(ProcessingModule module, Provider<SnappingDocumentStorage> documentStorageProvider, Provider<SdkFileLocator> sdkFileLocatorProvider, Provider<PageManager> pageManagerProvider, Provider<PdfRenderer.BitmapBinarizer> bitmapBinarizerProvider, Provider<FileIOProcessor> fileIOProcessorProvider, Provider<ComposerCache> composerCacheProvider) {
        this.module = module;
        this.documentStorageProvider = documentStorageProvider;
        this.sdkFileLocatorProvider = sdkFileLocatorProvider;
        this.pageManagerProvider = pageManagerProvider;
        this.bitmapBinarizerProvider = bitmapBinarizerProvider;
        this.fileIOProcessorProvider = fileIOProcessorProvider;
        this.composerCacheProvider = composerCacheProvider;
    }

    /**
     * Equivalent to the constructor, with the arguments in the same order.
     */
    public static PdfRendererFactory create(ProcessingModule module, Provider<SnappingDocumentStorage> documentStorageProvider, Provider<SdkFileLocator> sdkFileLocatorProvider, Provider<PageManager> pageManagerProvider, Provider<PdfRenderer.BitmapBinarizer> bitmapBinarizerProvider, Provider<FileIOProcessor> fileIOProcessorProvider, Provider<ComposerCache> composerCacheProvider) {
        return new PdfRendererFactory(module, documentStorageProvider, sdkFileLocatorProvider, pageManagerProvider, bitmapBinarizerProvider, fileIOProcessorProvider, composerCacheProvider);
    }

    /**
     * Parameter order follows provideRenderer: storage, file locator, page manager, strategy, file
     * IO processor, composer cache.
     */
    public static PdfRenderer providePdfRenderer(ProcessingModule module, SnappingDocumentStorage documentStorage, SdkFileLocator sdkFileLocator, PageManager pageManager, PdfRenderer.BitmapBinarizer bitmapBinarizer, FileIOProcessor fileIOProcessor, ComposerCache composerCache) {
        // checkNotNullFromProvides throws NullPointerException if provideRenderer returns null, so
        // a renderer from here is never null.
        return Preconditions.checkNotNullFromProvides(module.provideRenderer(documentStorage, sdkFileLocator, pageManager, bitmapBinarizer, fileIOProcessor, composerCache));
    }

    @Override
    public PdfRenderer get() {
        // Six providers run left to right on every get(), and none of their results is kept here.
        return providePdfRenderer(module, documentStorageProvider.get(), sdkFileLocatorProvider.get(), pageManagerProvider.get(), bitmapBinarizerProvider.get(), fileIOProcessorProvider.get(), composerCacheProvider.get());
    }
}
