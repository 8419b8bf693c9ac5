package app.di;

import app.processing.ModuleRegistry;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the module registry through provideOcrSettings. SapFactory takes this type as its last
 * dependency.
 */
public final class ModuleRegistryFactory implements Provider<ModuleRegistry> {
    public final ProcessingModule module;

    public ModuleRegistryFactory(ProcessingModule module) {
        this.module = module;
    }

    public static ModuleRegistryFactory create(ProcessingModule module) {
        return new ModuleRegistryFactory(module);
    }

    public static ModuleRegistry provideModuleRegistry(ProcessingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideOcrSettings());
    }

    @Override
    public ModuleRegistry get() {
        return provideModuleRegistry(module);
    }
}
