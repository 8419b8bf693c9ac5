package app.di;

public final class PdfiumAvailabilityProvider implements kotlin.jvm.functions.Function0<Boolean> {
    public final static PdfiumAvailabilityProvider instance;

    static {
        instance = new PdfiumAvailabilityProvider();
    }

    public PdfiumAvailabilityProvider() {

    }


    @Override
    public final Boolean invoke() {
        return ModuleAvailability.isPdfiumAvailable();
    }
}
