/*
 * Builds the processing services for dependency injection: task factories, document and blob
 * storage, PDF writing and rendering, OCR, contour detection, quality analysis and PDF page
 * extraction. Configuration lives in static fields set through Companion. Each provider reads
 * those fields at call time, and several fall back to a default when a field is null. Choices that
 * need an optional module call ModuleAvailability.Companion.requireDependency first, so a missing
 * module fails with its GradleDependencyException before the dependent object is constructed. Most
 * methods construct a new object from the dependencies passed in, so sharing is decided by the
 * injection graph.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import basictask.BasicTaskFactory;
import binarizer.DefaultBitmapBinarizer;
import blob.BlobFactory;
import blob.BlobManager;
import blobconfig.BlobSettings;
import blobstore.BlobsStorage;
import camera.view.CameraUiSettings;
import app.pdf.writer.ComposerCache;
import app.pdf.writer.ComposerPair;
import app.pdf.writer.DocumentProcessorFactory;
import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;
import extractor.DefaultPdfPagesExtractor;
import extractor.PdfPagesExtractor;
import fileio.FileIOHelper;
import fileio.FileIOProcessor;
import filestore.DocumentFileStore;
import io.gallero.sap.SapManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.ContourDetector.DetectorType;
import io.gallero.sdk.core.contourdetector.DetectorConfig;
import io.gallero.sdk.pdf.PdfImagesExtractor;
import io.gallero.sdk.pdf.PdfImagesExtractorSettings;
import io.gallero.sdk.pdf.PdfiumPdfPagesExtractor;
import io.gallero.sdk.process.DefaultDocumentQualityAnalyzer;
import io.gallero.sdk.process.DocumentQualityAnalyzer;
import io.gallero.sdk.process.StubDocumentQualityAnalyzer;
import license.SdkFeature;
import ocr.OcrProcessor;
import render.OcrSettings;
import render.PdfRenderer;
import render.PdfRenderer.BitmapBinarizer;
import sap.SapManagerFactory;
import simpletask.SimpleTaskFactory;
import standardtask.StandardTaskFactory;
import app.page.AbstractDraftPageStorage;
import app.page.ContourPageProcessor;
import app.page.ImageSaveSettings;
import app.page.PageManager;
import app.page.PageProcessor;
import app.page.PageStorage;
import app.page.SdkFileLocator;
import app.page.SnappingDocumentStorage;
import task.TaskFactory;

public final class ProcessingModule {

    /**
     * Document settings
     */
    public static CameraUiSettings documentSettings;

    /**
     * ContourDetector settings
     */
    public static DetectorConfig contourDetectorSettings;

    /**
     * Blob store settings
     */
    public static BlobSettings blobSettings;

    /**
     * OcrSettings
     */
    public static OcrSettings ocrSettings;

    /**
     * Settings for PdfPageextractor
     */
    public static PdfImagesExtractorSettings pdfImagesExtractorSettings;

    /**
     * Static access helpers for our settings
     */
    public static final class SettingsSetters {
        /**
         * Each setter writes the matching static field. The value affects only provider calls made
         * afterwards, not objects already built.
         */
        public final void setDocumentSettings(CameraUiSettings settings) {
            ProcessingModule.setDocumentSettings(settings);
        }

        public final void setContourDetectorSettings(DetectorConfig settings) {
            ProcessingModule.setContourDetectorSettings(settings);
        }

        public final void setBlobSettings(BlobSettings settings) {
            ProcessingModule.setBlobSettings(settings);
        }

        public final void setOcrSettings(OcrSettings settings) {
            ProcessingModule.setOcrSettings(settings);
        }

        public final void setPdfImagesExtractorSettings(PdfImagesExtractorSettings settings) {
            ProcessingModule.setPdfImagesExtractorSettings(settings);
        }
    }


    public final SapManager provideSapManager(Application application) {
        // A new factory is created on each call, and its get() result is cast to SapManager.
        return (SapManager)(new SapManagerFactory(application)).get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final TaskFactory<Object> provideSimpleTaskFactory() {
        // The double cast through the raw type lets factories with different type arguments share
        // the TaskFactory<Object> signature. It is unchecked and has no effect at runtime.
        return (TaskFactory<Object>) (TaskFactory) new SimpleTaskFactory();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final TaskFactory<Object> provideStandardTaskFactory() {
        return (TaskFactory<Object>) (TaskFactory) new StandardTaskFactory();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final TaskFactory<Object> provideBasicTaskFactory() {
        return (TaskFactory<Object>) (TaskFactory) new BasicTaskFactory();
    }

    public final DocumentFileStore provideDocumentFileStore(FileIOProcessor fileIOProcessor) {
        return new DocumentFileStore(fileIOProcessor);
    }

    public final SnappingDocumentStorage provideDocumentStoreStrategy(Context context, SharedPreferences preferences) {
        return new SnappingDocumentStorage(context, preferences);
    }

    public final ComposerCache provideComposerCache(Context context) {
        // DocumentProcessorFactory is returned under its ComposerCache type.
        return new DocumentProcessorFactory(context);
    }

    public final StrategyDocumentProcessor provideJpegComposer(SnappingDocumentStorage documentStoreStrategy, PageManager pageFileStorage) {
        return new StrategyDocumentProcessor(documentStoreStrategy, pageFileStorage);
    }

    public final PdfDocumentWriter provideSimpleComposer(SnappingDocumentStorage documentStoreStrategy, PageManager pageFileStorage, FileIOProcessor fileIOProcessor) {
        return new PdfDocumentWriter(documentStoreStrategy, pageFileStorage, fileIOProcessor);
    }

    public final ComposerPair provideComposer(PdfDocumentWriter simpleComposer, StrategyDocumentProcessor jpegComposer) {
        // Bundles the PDF writer and the strategy-based composer into one ComposerPair, keeping
        // the writer first and the composer second.
        return new ComposerPair(simpleComposer, jpegComposer);
    }

    public final SdkFileLocator provideBlobStoreStrategy(Application application, SharedPreferences preferences) {
        return new SdkFileLocator(application, preferences);
    }

    public final BlobsStorage provideBlobsStorage(SharedPreferences preferences) {
        return new BlobsStorage(preferences);
    }

    public final BlobFactory provideBlobFactory(SdkFileLocator blobStoreStrategy, BlobsStorage blobsStorage, AssetManager assetManager) {
        return new BlobFactory(blobStoreStrategy, blobsStorage, assetManager);
    }

    public final BlobManager provideBlobManager(SdkFileLocator blobStoreStrategy, AssetManager assetManager, BlobFactory blobFactory) {
        return new BlobManager(blobStoreStrategy, assetManager, blobFactory);
    }

    public final BitmapBinarizer provideBitmapBinarizer(DefaultBitmapBinarizer bitmapBinarizer) {
        // Binds the BitmapBinarizer type to the DefaultBitmapBinarizer instance passed in,
        // unchanged.
        return bitmapBinarizer;
    }

    public final PdfRenderer provideRenderer(SnappingDocumentStorage documentStoreStrategy, SdkFileLocator blobStoreStrategy, PageManager pageFileStorage, BitmapBinarizer bitmapBinarizer, FileIOProcessor fileIOProcessor, ComposerCache composerCache) {
        // The constructor takes pageFileStorage before blobStoreStrategy, the reverse of this
        // method's parameter order, so keep the mapping when editing either side.
        return new PdfRenderer(documentStoreStrategy, pageFileStorage, blobStoreStrategy, bitmapBinarizer, fileIOProcessor, composerCache);
    }

    public final ContourDetector provideContourDetector() {
        DetectorConfig settings = contourDetectorSettings;
        // Only an explicit ML_BASED type selects the ML detector; null settings or any other type
        // lead to EDGE_BASED.
        boolean useMlContourDetector = false;
        if (settings != null) {
            if (settings.getDetectorType() == DetectorType.ML_BASED) {
                useMlContourDetector = true;
            }
        }

        ContourDetector detector;
        if (useMlContourDetector) {
            // The availability check comes before construction. With the ML module class absent, a
            // DocumentDetectorGradleDependencyException is thrown and no detector is created.
            ModuleAvailability.Companion.requireDependency(ModuleAvailability.Dependency.ContourDetectorDependency.instance);
            detector = new ContourDetector(ContourDetector.DetectorType.ML_BASED);
        } else {
            detector = new ContourDetector(ContourDetector.DetectorType.EDGE_BASED);
        }

        return detector;
    }

    public final DocumentQualityAnalyzer provideDocumentQualityAnalyzer(SapManager sapManager) {
        DocumentQualityAnalyzer analyzer;
        // The license decides which analyzer is used. With ImageProcessing enabled the quality
        // module must be present; otherwise a stub is returned and the module is never checked.
        if (sapManager.isFeatureEnabled(SdkFeature.ImageProcessing)) {
            ModuleAvailability.Companion.requireDependency(ModuleAvailability.Dependency.DocumentQualityDependency.instance);
            analyzer = new DefaultDocumentQualityAnalyzer();
        } else {
            analyzer = new StubDocumentQualityAnalyzer();
        }

        return analyzer;
    }

    public final OcrSettings provideOcrSettings() {
        OcrSettings settings = ocrSettings;
        // When no settings were set, a fresh default OcrSettings is built on each call.
        if(settings == null) return new OcrSettings.Builder().build();
        return settings;
    }

    public final OcrProcessor provideOcrProcessor(BlobManager blobManager, PdfRenderer pdfRenderer, PdfDocumentWriter simpleComposer, SapManager sapManager, OcrSettings ocrSettings) {
        return new OcrProcessor(blobManager, pdfRenderer, simpleComposer, sapManager, ocrSettings);
    }

    public final ContourPageProcessor provideDraftProcessor(ContourDetector contourDetector, AbstractDraftPageStorage draftPageStorage, PageStorage mainPageStorage , ImageSaveSettings pageStorageSettings, FileIOHelper imageFileIOProcessor) {
        // The draft processor receives both the draft storage and the main page storage, next to
        // the shared detector, settings and file helper.
        return new ContourPageProcessor(contourDetector, draftPageStorage, mainPageStorage, pageStorageSettings, imageFileIOProcessor);
    }

    public final PageProcessor providePageProcessor(ContourDetector contourDetector, PageStorage pageStorage, ImageSaveSettings pageStorageSettings, FileIOHelper imageFileIOProcessor) {
        return new PageProcessor(contourDetector, pageStorage, pageStorageSettings, imageFileIOProcessor);
    }

    public final PdfPagesExtractor provideImagesExtractor(PageManager pageFileStorage, FileIOProcessor fileIOProcessor, Application application) {
        PdfImagesExtractorSettings settings = pdfImagesExtractorSettings;
        // type stays null when no settings were set or the settings carry no type. The null check
        // below guards the switch, which would throw NullPointerException on a null enum.
        PdfImagesExtractor.Type type = null;
        if(settings != null)
            type = settings.getExtractorType();

        if (type != null) {
            switch(type) {
                case PDFIUM:
                    // The check runs before the Pdfium extractor is built, so a missing
                    // PdfiumPdfPagesExtractor class raises
                    // PdfiumPdfExtractorGradleDependencyException instead.
                    ModuleAvailability.Companion.requireDependency(ModuleAvailability.Dependency.PdfiumDependency.instance);
                    return new PdfiumPdfPagesExtractor(pageFileStorage, fileIOProcessor, application);
                case ANDROID_PDF_WRITER:
                    // ANDROID_PDF_WRITER breaks out to the default extractor below, as does any
                    // type without a case here.
                    break;
            }
        }

        return new DefaultPdfPagesExtractor(pageFileStorage, fileIOProcessor);
    }

    public static final void setDocumentSettings(CameraUiSettings settings) {
        // Plain static assignment with no copy or validation; the same holds for the setters
        // below.
        documentSettings = settings;
    }

    public static final void setContourDetectorSettings(DetectorConfig settings) {
        // Passing null sends provideContourDetector back to the edge-based detector.
        contourDetectorSettings = settings;
    }

    public static final void setBlobSettings(BlobSettings settings) {
        blobSettings = settings;
    }

    public static final void setOcrSettings(OcrSettings settings) {
        // Passing null makes provideOcrSettings build default settings.
        ocrSettings = settings;
    }

    public static final void setPdfImagesExtractorSettings(PdfImagesExtractorSettings settings) {
        // Passing null makes provideImagesExtractor return DefaultPdfPagesExtractor.
        pdfImagesExtractorSettings = settings;
    }

    /*
     * Setters for the static settings
     */
    public static final SettingsSetters Companion = new SettingsSetters();
}
