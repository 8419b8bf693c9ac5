/*
 * Each get() asks the module's provideOcrProcessor for an OcrProcessor, handing it values just
 * drawn from the five providers. Nothing is cached in the factory: every get() calls every
 * provider and the module again. Whether instances end up shared therefore depends on those
 * providers and the module, not on this class.
 */
package app.di;

import blob.BlobManager;
import ocr.OcrProcessor;
import app.pdf.writer.PdfDocumentWriter;
import render.OcrSettings;
import render.PdfRenderer;
import javax.inject.Provider;
import io.gallero.sap.SapManager;
import dagger.internal.Preconditions;

/**
 * Supplies the OCR processor from five dependencies. blobManagerProvider yields a BlobManager,
 * rendererProvider a PdfRenderer, and ocrSettingsProvider an OcrSettings.
 */
public final class OcrProcessorFactory implements Provider<OcrProcessor> {
    public final ProcessingModule module;
    public final Provider<BlobManager> blobManagerProvider;
    public final Provider<PdfRenderer> rendererProvider;
    public final Provider<PdfDocumentWriter> writerProvider;
    public final Provider<SapManager> sapManagerProvider;
    public final Provider<OcrSettings> ocrSettingsProvider;

    /**
     * Only stores the providers; no dependency is built until get() runs.
     */
    public OcrProcessorFactory(ProcessingModule module, Provider<BlobManager> blobManagerProvider, Provider<PdfRenderer> rendererProvider, Provider<PdfDocumentWriter> writerProvider, Provider<SapManager> sapManagerProvider, Provider<OcrSettings> ocrSettingsProvider) {
        this.module = module;
        this.blobManagerProvider = blobManagerProvider;
        this.rendererProvider = rendererProvider;
        this.writerProvider = writerProvider;
        this.sapManagerProvider = sapManagerProvider;
        this.ocrSettingsProvider = ocrSettingsProvider;
    }

    public static OcrProcessorFactory create(ProcessingModule module, Provider<BlobManager> blobManagerProvider, Provider<PdfRenderer> rendererProvider, Provider<PdfDocumentWriter> writerProvider, Provider<SapManager> sapManagerProvider, Provider<OcrSettings> ocrSettingsProvider) {
        return new OcrProcessorFactory(module, blobManagerProvider, rendererProvider, writerProvider, sapManagerProvider, ocrSettingsProvider);
    }

    /**
     * Argument order must match provideOcrProcessor: blob manager, renderer, writer, SapManager,
     * OCR settings.
     */
    public static OcrProcessor provideOcrProcessor(ProcessingModule module, BlobManager blobManager, PdfRenderer renderer, PdfDocumentWriter writer, SapManager manager, OcrSettings ocrSettings) {
        // Dagger's check turns a null from the module's provideOcrProcessor into a
        // NullPointerException here, instead of passing the null on.
        return Preconditions.checkNotNullFromProvides(module.provideOcrProcessor(blobManager, renderer, writer, manager, ocrSettings));
    }

    @Override
    public OcrProcessor get() {
        // Java evaluates arguments left to right, so the providers are asked in argument order,
        // blob manager first and OCR settings last. Any side effect of a provider's get() happens
        // in that order.
        return provideOcrProcessor(module, blobManagerProvider.get(), rendererProvider.get(), writerProvider.get(), sapManagerProvider.get(), ocrSettingsProvider.get());
    }
}
