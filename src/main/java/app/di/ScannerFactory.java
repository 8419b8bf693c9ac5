package app.di;

import app.pdf.writer.ComposerPair;
import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies a composer pair built from a PDF writer and a strategy processor. Both are fetched from
 * their providers on each get().
 */
public final class ScannerFactory implements Provider<ComposerPair> {
    public final ProcessingModule module;
    public final Provider<PdfDocumentWriter> imageProvider;
    public final Provider<StrategyDocumentProcessor> configProvider;

    public ScannerFactory(ProcessingModule module, Provider<PdfDocumentWriter> imageProvider, Provider<StrategyDocumentProcessor> configProvider) {
        this.module = module;
        this.imageProvider = imageProvider;
        this.configProvider = configProvider;
    }

    public static ScannerFactory create(ProcessingModule module, Provider<PdfDocumentWriter> imageProvider, Provider<StrategyDocumentProcessor> configProvider) {
        return new ScannerFactory(module, imageProvider, configProvider);
    }

    public static ComposerPair provideScanner(ProcessingModule module, PdfDocumentWriter image, StrategyDocumentProcessor config) {
        return Preconditions.checkNotNullFromProvides(module.provideComposer(image, config));
    }

    @Override
    public ComposerPair get() {
        // Arguments are evaluated left to right, so the writer provider runs before the strategy
        // provider.
        return provideScanner(module, imageProvider.get(), configProvider.get());
    }
}
