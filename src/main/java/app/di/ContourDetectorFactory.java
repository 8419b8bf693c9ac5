package app.di;

import co.a_2;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import yi.b_2;

/**
 * Supplies the ContourDetector with no dependency beyond the module. Each get() calls
 * provideContourDetector again.
 */
public final class ContourDetectorFactory implements a_2<ContourDetector> {
    public final ProcessingModule module;

    public ContourDetectorFactory(ProcessingModule module) {
        this.module = module;
    }

    public static ContourDetectorFactory create(ProcessingModule module) {
        return new ContourDetectorFactory(module);
    }

    public static ContourDetector provideContourDetector(ProcessingModule module) {
        return b_2.d(module.provideContourDetector());
    }

    @Override
    public ContourDetector get() {
        return provideContourDetector(module);
    }
}
