package app.di;

import app.analysis.Analyzer;
import app.processing.Processor;
import co.a_2;
import yi.b_2;

/**
 * Supplies the Processor.Strategy from an Analyzer, through provideBitmapBinarizer.
 * ProcessorFactory2 takes this type.
 */
public final class StrategyFactory implements a_2<Processor.Strategy> {
    public final ProcessingModule module;
    public final a_2<Analyzer> analyzerProvider;

    public StrategyFactory(ProcessingModule module, a_2<Analyzer> analyzerProvider) {
        this.module = module;
        this.analyzerProvider = analyzerProvider;
    }

    public static StrategyFactory create(ProcessingModule module, a_2<Analyzer> analyzerProvider) {
        return new StrategyFactory(module, analyzerProvider);
    }

    public static Processor.Strategy provideStrategy(ProcessingModule module, Analyzer analyzer) {
        return b_2.d(module.provideBitmapBinarizer(analyzer));
    }

    @Override
    public Processor.Strategy get() {
        // The analyzer is fetched on each call.
        return provideStrategy(module, analyzerProvider.get());
    }
}
