/*
 * Wraps ProcessingModule.provideOcrSettings as a Provider with no dependency besides the module;
 * each get() goes through the static method and asks the module again, so whether settings are
 * shared depends on what the module returns.
 */
package app.di;

import render.OcrSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the OCR settings through provideOcrSettings. OcrProcessorFactory takes this type as its last
 * dependency.
 */
public final class OcrSettingsFactory implements Provider<OcrSettings> {
    public final ProcessingModule module;

    public OcrSettingsFactory(ProcessingModule module) {
        this.module = module;
    }

    public static OcrSettingsFactory create(ProcessingModule module) {
        return new OcrSettingsFactory(module);
    }

    /**
     * A null from the module throws here rather than reaching the OCR processor.
     */
    public static OcrSettings provideOcrSettings(ProcessingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideOcrSettings());
    }

    @Override
    public OcrSettings get() {
        return provideOcrSettings(module);
    }
}
