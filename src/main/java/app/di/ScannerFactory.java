package app.di;

import app.pdf.writer.ComposerPair;
import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;
import co.a_2;
import yi.b_2;

/**
 * Supplies a composer pair built from a PDF writer and a strategy processor. Both are fetched from
 * their providers on each get().
 */
public final class ScannerFactory implements a_2<ComposerPair> {
    public final ProcessingModule module;
    public final a_2<PdfDocumentWriter> imageProvider;
    public final a_2<StrategyDocumentProcessor> configProvider;

    public ScannerFactory(ProcessingModule module, a_2<PdfDocumentWriter> imageProvider, a_2<StrategyDocumentProcessor> configProvider) {
        this.module = module;
        this.imageProvider = imageProvider;
        this.configProvider = configProvider;
    }

    public static ScannerFactory create(ProcessingModule module, a_2<PdfDocumentWriter> imageProvider, a_2<StrategyDocumentProcessor> configProvider) {
        return new ScannerFactory(module, imageProvider, configProvider);
    }

    public static ComposerPair provideScanner(ProcessingModule module, PdfDocumentWriter image, StrategyDocumentProcessor config) {
        return b_2.d(module.provideComposer(image, config));
    }

    @Override
    public ComposerPair get() {
        // Arguments are evaluated left to right, so the writer provider runs before the strategy
        // provider.
        return provideScanner(module, imageProvider.get(), configProvider.get());
    }
}
