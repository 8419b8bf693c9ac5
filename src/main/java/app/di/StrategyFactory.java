package app.di;

import app.analysis.Analyzer;
import app.processing.Processor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the Processor.Strategy from an Analyzer, through provideBitmapBinarizer.
 * ProcessorFactory2 takes this type.
 */
public final class StrategyFactory implements Provider<Processor.Strategy> {
    public final ProcessingModule module;
    public final Provider<Analyzer> analyzerProvider;

    public StrategyFactory(ProcessingModule module, Provider<Analyzer> analyzerProvider) {
        this.module = module;
        this.analyzerProvider = analyzerProvider;
    }

    public static StrategyFactory create(ProcessingModule module, Provider<Analyzer> analyzerProvider) {
        return new StrategyFactory(module, analyzerProvider);
    }

    public static Processor.Strategy provideStrategy(ProcessingModule module, Analyzer analyzer) {
        return Preconditions.checkNotNullFromProvides(module.provideBitmapBinarizer(analyzer));
    }

    @Override
    public Processor.Strategy get() {
        // The analyzer is fetched on each call.
        return provideStrategy(module, analyzerProvider.get());
    }
}
