package app.di;

public final class PdfiumAvailabilityProvider implements po.a_2<Boolean> {
    public final static PdfiumAvailabilityProvider instance;

    static {
        instance = new PdfiumAvailabilityProvider();
    }

    public PdfiumAvailabilityProvider() {

    }


    @Override
    public final Boolean c() {
        return ModuleAvailability.isPdfiumAvailable();
    }
}
