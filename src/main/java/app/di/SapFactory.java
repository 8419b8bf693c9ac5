package app.di;

import app.blob.BlobManager;
import app.ocr.OcrProcessor;
import app.pdf.writer.PdfDocumentWriter;
import app.processing.ModuleRegistry;
import app.processing.Processor;
import javax.inject.Provider;
import io.gallero.sap.SapManager;
import dagger.internal.Preconditions;

/**
 * Supplies the OCR processor from five dependencies. licenseProvider yields a BlobManager,
 * keyProvider a Processor, and storeProvider a ModuleRegistry.
 */
public final class SapFactory implements Provider<OcrProcessor> {
    public final ProcessingModule module;
    public final Provider<BlobManager> licenseProvider;
    public final Provider<Processor> keyProvider;
    public final Provider<PdfDocumentWriter> imageProvider;
    public final Provider<SapManager> sapManagerProvider;
    public final Provider<ModuleRegistry> storeProvider;

    public SapFactory(ProcessingModule module, Provider<BlobManager> licenseProvider, Provider<Processor> keyProvider, Provider<PdfDocumentWriter> imageProvider, Provider<SapManager> sapManagerProvider, Provider<ModuleRegistry> storeProvider) {
        this.module = module;
        this.licenseProvider = licenseProvider;
        this.keyProvider = keyProvider;
        this.imageProvider = imageProvider;
        this.sapManagerProvider = sapManagerProvider;
        this.storeProvider = storeProvider;
    }

    public static SapFactory create(ProcessingModule module, Provider<BlobManager> licenseProvider, Provider<Processor> keyProvider, Provider<PdfDocumentWriter> imageProvider, Provider<SapManager> sapManagerProvider, Provider<ModuleRegistry> storeProvider) {
        return new SapFactory(module, licenseProvider, keyProvider, imageProvider, sapManagerProvider, storeProvider);
    }

    /**
     * Argument order must match provideOcrProcessor: blob manager, processor, writer, SapManager,
     * module registry.
     */
    public static OcrProcessor provideSap(ProcessingModule module, BlobManager license, Processor key, PdfDocumentWriter image, SapManager manager, ModuleRegistry store) {
        return Preconditions.checkNotNullFromProvides(module.provideOcrProcessor(license, key, image, manager, store));
    }

    @Override
    public OcrProcessor get() {
        // All five providers are called left to right on every get(), so any provider that builds
        // fresh objects does so each time.
        return provideSap(module, licenseProvider.get(), keyProvider.get(), imageProvider.get(), sapManagerProvider.get(), storeProvider.get());
    }
}
