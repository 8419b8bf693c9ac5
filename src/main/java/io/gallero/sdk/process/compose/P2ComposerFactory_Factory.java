package io.gallero.sdk.process.compose;

import co.a_2;

import device.DeviceUtils;
import ocr.OcrComposer;

import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;

/**
 * Each get() calls get() on all four providers and builds a new P2ComposerFactory from the
 * results.
 */
public final class P2ComposerFactory_Factory implements a_2 {
    private final a_2<DeviceUtils> deviceUtilsProvider;

    private final a_2<OcrComposer> ocrComposerProvider;

    private final a_2<PdfDocumentWriter> simpleComposerProvider;

    private final a_2<StrategyDocumentProcessor> jpegComposerProvider;

    public P2ComposerFactory_Factory(a_2<DeviceUtils> deviceUtilsProvider, a_2<OcrComposer> ocrComposerProvider, a_2<PdfDocumentWriter> simpleComposerProvider, a_2<StrategyDocumentProcessor> jpegComposerProvider) {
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

    public static P2ComposerFactory_Factory create(a_2<DeviceUtils> deviceUtilsProvider, a_2<OcrComposer> ocrComposerProvider, a_2<PdfDocumentWriter> simpleComposerProvider, a_2<StrategyDocumentProcessor> jpegComposerProvider) {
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
