/*
 * Builds a ComposerPair through the module's provideComposer from a PdfDocumentWriter and a
 * StrategyDocumentProcessor, each drawn from its own provider only when get() runs. The static
 * create and provideComposerPair let a caller make the factory or the value without holding an
 * instance, and get() just chains the providers into provideComposerPair.
 */
package app.di;

import app.pdf.writer.ComposerPair;
import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ComposerPairFactory implements Provider<ComposerPair> {
    public final ProcessingModule module;
    public final Provider<PdfDocumentWriter> writerProvider;
    public final Provider<StrategyDocumentProcessor> strategyProcessorProvider;

    public ComposerPairFactory(ProcessingModule module, Provider<PdfDocumentWriter> writerProvider, Provider<StrategyDocumentProcessor> strategyProcessorProvider) {
        this.module = module;
        this.writerProvider = writerProvider;
        this.strategyProcessorProvider = strategyProcessorProvider;
    }

    public static ComposerPairFactory create(ProcessingModule module, Provider<PdfDocumentWriter> writerProvider, Provider<StrategyDocumentProcessor> strategyProcessorProvider) {
        return new ComposerPairFactory(module, writerProvider, strategyProcessorProvider);
    }

    /**
     * Dagger's check throws a NullPointerException if provideComposer returns null, so callers
     * never receive a null pair.
     */
    public static ComposerPair provideComposerPair(ProcessingModule module, PdfDocumentWriter writer, StrategyDocumentProcessor strategyProcessor) {
        return Preconditions.checkNotNullFromProvides(module.provideComposer(writer, strategyProcessor));
    }

    @Override
    public ComposerPair get() {
        return provideComposerPair(module, writerProvider.get(), strategyProcessorProvider.get());
    }
}
