package app.di;

import app.blob.BlobManager;
import app.ocr.OcrProcessor;
import app.pdf.writer.PdfDocumentWriter;
import app.processing.ModuleRegistry;
import app.processing.Processor;
import co.a_2;
import io.gallero.sap.SapManager;
import yi.b_2;

/**
 * Supplies the OCR processor from five dependencies. licenseProvider yields a BlobManager,
 * keyProvider a Processor, and storeProvider a ModuleRegistry.
 */
public final class SapFactory implements a_2<OcrProcessor> {
    public final ProcessingModule module;
    public final a_2<BlobManager> licenseProvider;
    public final a_2<Processor> keyProvider;
    public final a_2<PdfDocumentWriter> imageProvider;
    public final a_2<SapManager> sapManagerProvider;
    public final a_2<ModuleRegistry> storeProvider;

    public SapFactory(ProcessingModule module, a_2<BlobManager> licenseProvider, a_2<Processor> keyProvider, a_2<PdfDocumentWriter> imageProvider, a_2<SapManager> sapManagerProvider, a_2<ModuleRegistry> storeProvider) {
        this.module = module;
        this.licenseProvider = licenseProvider;
        this.keyProvider = keyProvider;
        this.imageProvider = imageProvider;
        this.sapManagerProvider = sapManagerProvider;
        this.storeProvider = storeProvider;
    }

    public static SapFactory create(ProcessingModule module, a_2<BlobManager> licenseProvider, a_2<Processor> keyProvider, a_2<PdfDocumentWriter> imageProvider, a_2<SapManager> sapManagerProvider, a_2<ModuleRegistry> storeProvider) {
        return new SapFactory(module, licenseProvider, keyProvider, imageProvider, sapManagerProvider, storeProvider);
    }

    /**
     * Argument order must match provideOcrProcessor: blob manager, processor, writer, SapManager,
     * module registry.
     */
    public static OcrProcessor provideSap(ProcessingModule module, BlobManager license, Processor key, PdfDocumentWriter image, SapManager manager, ModuleRegistry store) {
        return b_2.d(module.provideOcrProcessor(license, key, image, manager, store));
    }

    @Override
    public OcrProcessor get() {
        // All five providers are called left to right on every get(), so any provider that builds
        // fresh objects does so each time.
        return provideSap(module, licenseProvider.get(), keyProvider.get(), imageProvider.get(), sapManagerProvider.get(), storeProvider.get());
    }
}
