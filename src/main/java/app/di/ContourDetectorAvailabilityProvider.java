package app.di;

public final class ContourDetectorAvailabilityProvider implements po.a_2<Boolean> {
    public final static ContourDetectorAvailabilityProvider instance;

    static {
        instance = new ContourDetectorAvailabilityProvider();
    }

    public ContourDetectorAvailabilityProvider() {

    }


    @Override
    public final Boolean c() {
        return ModuleAvailability.isMlContourDetectorAvailable();
    }
}
