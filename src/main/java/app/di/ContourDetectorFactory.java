/*
 * Supplies a ContourDetector straight from ProcessingModule.provideContourDetector, with no inputs
 * beyond the module held at construction.
 */
package app.di;

import javax.inject.Provider;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import dagger.internal.Preconditions;

public final class ContourDetectorFactory implements Provider<ContourDetector> {
    public final ProcessingModule module;

    public ContourDetectorFactory(ProcessingModule module) {
        this.module = module;
    }

    public static ContourDetectorFactory create(ProcessingModule module) {
        return new ContourDetectorFactory(module);
    }

    public static ContourDetector provideContourDetector(ProcessingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideContourDetector());
    }

    @Override
    public ContourDetector get() {
        // Each call asks the module again, so whether the same detector comes back depends on the
        // module alone.
        return provideContourDetector(module);
    }
}
