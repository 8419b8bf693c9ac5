package io.gallero.sdk.process.compose;

import javax.inject.Provider;

import device.DeviceUtils;
import ocr.OcrComposer;

import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;

/**
 * Each get() calls get() on all four providers and builds a new P2ComposerFactory from the
 * results.
 */
public final class P2ComposerFactory_Factory implements Provider {
    private final Provider<DeviceUtils> deviceUtilsProvider;

    private final Provider<OcrComposer> ocrComposerProvider;

    private final Provider<PdfDocumentWriter> simpleComposerProvider;

    private final Provider<StrategyDocumentProcessor> jpegComposerProvider;

    public P2ComposerFactory_Factory(Provider<DeviceUtils> deviceUtilsProvider, Provider<OcrComposer> ocrComposerProvider, Provider<PdfDocumentWriter> simpleComposerProvider, Provider<StrategyDocumentProcessor> jpegComposerProvider) {
        this.deviceUtilsProvider = deviceUtilsProvider;
        this.ocrComposerProvider = ocrComposerProvider;
        this.simpleComposerProvider = simpleComposerProvider;
        this.jpegComposerProvider = jpegComposerProvider;
    }

    @Override
    public P2ComposerFactory get() {
        // The arguments follow constructor order: device utils, OCR, simple, JPEG. Keep this in
        // step with newInstance.
        return newInstance(deviceUtilsProvider.get(), ocrComposerProvider.get(), simpleComposerProvider.get(), jpegComposerProvider.get());
    }

    public static P2ComposerFactory_Factory create(Provider<DeviceUtils> deviceUtilsProvider, Provider<OcrComposer> ocrComposerProvider, Provider<PdfDocumentWriter> simpleComposerProvider, Provider<StrategyDocumentProcessor> jpegComposerProvider) {
        return new P2ComposerFactory_Factory(deviceUtilsProvider, ocrComposerProvider, simpleComposerProvider, jpegComposerProvider);
    }

    /**
     * Builds the factory straight from dependencies that are already resolved, without going
     * through the providers.
     */
    public static P2ComposerFactory newInstance(DeviceUtils deviceUtils, OcrComposer ocrComposer, PdfDocumentWriter simpleComposer, StrategyDocumentProcessor jpegComposer) {
        return new P2ComposerFactory(deviceUtils, ocrComposer, simpleComposer, jpegComposer);
    }
}
