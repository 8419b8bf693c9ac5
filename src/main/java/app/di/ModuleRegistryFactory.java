package app.di;

import app.processing.ModuleRegistry;
import co.a_2;
import yi.b_2;

/**
 * Supplies the module registry through provideOcrSettings. SapFactory takes this type as its last
 * dependency.
 */
public final class ModuleRegistryFactory implements a_2<ModuleRegistry> {
    public final ProcessingModule module;

    public ModuleRegistryFactory(ProcessingModule module) {
        this.module = module;
    }

    public static ModuleRegistryFactory create(ProcessingModule module) {
        return new ModuleRegistryFactory(module);
    }

    public static ModuleRegistry provideModuleRegistry(ProcessingModule module) {
        return b_2.d(module.provideOcrSettings());
    }

    @Override
    public ModuleRegistry get() {
        return provideModuleRegistry(module);
    }
}
