package app.di;

import render.OcrSettings;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the module registry through provideOcrSettings. OcrProcessorFactory takes this type as its last
 * dependency.
 */
public final class ModuleRegistryFactory implements Provider<OcrSettings> {
    public final ProcessingModule module;

    public ModuleRegistryFactory(ProcessingModule module) {
        this.module = module;
    }

    public static ModuleRegistryFactory create(ProcessingModule module) {
        return new ModuleRegistryFactory(module);
    }

    public static OcrSettings provideModuleRegistry(ProcessingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideOcrSettings());
    }

    @Override
    public OcrSettings get() {
        return provideModuleRegistry(module);
    }
}
