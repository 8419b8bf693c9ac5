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
 * Supplies the OCR processor from five dependencies. licenseProvider yields a BlobManager,
 * keyProvider a PdfRenderer, and storeProvider an OcrSettings.
 */
public final class SapFactory implements Provider<OcrProcessor> {
    public final ProcessingModule module;
    public final Provider<BlobManager> licenseProvider;
    public final Provider<PdfRenderer> keyProvider;
    public final Provider<PdfDocumentWriter> imageProvider;
    public final Provider<SapManager> sapManagerProvider;
    public final Provider<OcrSettings> storeProvider;

    public SapFactory(ProcessingModule module, Provider<BlobManager> licenseProvider, Provider<PdfRenderer> keyProvider, Provider<PdfDocumentWriter> imageProvider, Provider<SapManager> sapManagerProvider, Provider<OcrSettings> storeProvider) {
        this.module = module;
        this.licenseProvider = licenseProvider;
        this.keyProvider = keyProvider;
        this.imageProvider = imageProvider;
        this.sapManagerProvider = sapManagerProvider;
        this.storeProvider = storeProvider;
    }

    public static SapFactory create(ProcessingModule module, Provider<BlobManager> licenseProvider, Provider<PdfRenderer> keyProvider, Provider<PdfDocumentWriter> imageProvider, Provider<SapManager> sapManagerProvider, Provider<OcrSettings> storeProvider) {
        return new SapFactory(module, licenseProvider, keyProvider, imageProvider, sapManagerProvider, storeProvider);
    }

    /**
     * Argument order must match provideOcrProcessor: blob manager, processor, writer, SapManager,
     * module registry.
     */
    public static OcrProcessor provideSap(ProcessingModule module, BlobManager license, PdfRenderer key, PdfDocumentWriter image, SapManager manager, OcrSettings store) {
        return Preconditions.checkNotNullFromProvides(module.provideOcrProcessor(license, key, image, manager, store));
    }

    @Override
    public OcrProcessor get() {
        // All five providers are called left to right on every get(), so any provider that builds
        // fresh objects does so each time.
        return provideSap(module, licenseProvider.get(), keyProvider.get(), imageProvider.get(), sapManagerProvider.get(), storeProvider.get());
    }
}
