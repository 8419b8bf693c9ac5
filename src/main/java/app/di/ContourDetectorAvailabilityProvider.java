/*
 * Supplies the ML contour detector's availability as a Kotlin Function0, so
 * ModuleAvailability.Dependency can run the check lazily through one shared singleton.
 */
package app.di;

public final class ContourDetectorAvailabilityProvider implements kotlin.jvm.functions.Function0<Boolean> {
    public final static ContourDetectorAvailabilityProvider instance;

    static {
        instance = new ContourDetectorAvailabilityProvider();
    }

    public ContourDetectorAvailabilityProvider() {

    }


    @Override
    public final Boolean invoke() {
        return ModuleAvailability.isMlContourDetectorAvailable();
    }
}
