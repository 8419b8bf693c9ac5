package app.di;

public final class DocumentQualityAvailabilityProvider implements po.a_2<Boolean> {
    public final static DocumentQualityAvailabilityProvider instance;

    static {
        instance = new DocumentQualityAvailabilityProvider();
    }

    public DocumentQualityAvailabilityProvider() {

    }


    @Override
    public final Boolean c() {
        return ModuleAvailability.isDocumentQualityAnalyzerAvailable();
    }
}
