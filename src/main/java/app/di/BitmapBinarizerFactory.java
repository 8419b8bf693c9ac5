/*
 * Adapts ProcessingModule.provideBitmapBinarizer to the Provider interface: get() takes an
 * analyzer from analyzerProvider and hands it, with the module, to the static method, which throws
 * if the module returns null.
 */
package app.di;

import binarizer.DefaultBitmapBinarizer;
import render.PdfRenderer;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the PdfRenderer.BitmapBinarizer from a DefaultBitmapBinarizer, through provideBitmapBinarizer.
 * PdfRendererFactory takes this type.
 */
public final class BitmapBinarizerFactory implements Provider<PdfRenderer.BitmapBinarizer> {
    public final ProcessingModule module;
    public final Provider<DefaultBitmapBinarizer> analyzerProvider;

    /**
     * Only stores the references; nothing is built until get() runs, so a failing analyzer
     * provider shows up on the first get() and not here.
     */
    public BitmapBinarizerFactory(ProcessingModule module, Provider<DefaultBitmapBinarizer> analyzerProvider) {
        this.module = module;
        this.analyzerProvider = analyzerProvider;
    }

    public static BitmapBinarizerFactory create(ProcessingModule module, Provider<DefaultBitmapBinarizer> analyzerProvider) {
        return new BitmapBinarizerFactory(module, analyzerProvider);
    }

    /**
     * Static, so a caller already holding an analyzer can build the binarizer without a factory
     * instance.
     */
    public static PdfRenderer.BitmapBinarizer provideBitmapBinarizer(ProcessingModule module, DefaultBitmapBinarizer analyzer) {
        return Preconditions.checkNotNullFromProvides(module.provideBitmapBinarizer(analyzer));
    }

    @Override
    public PdfRenderer.BitmapBinarizer get() {
        // The analyzer is fetched on each call.
        return provideBitmapBinarizer(module, analyzerProvider.get());
    }
}
