/*
 * Reports as a Kotlin Function0 whether the document quality analyzer module was found, reading
 * ModuleAvailability's cached flag on each call.
 */
package app.di;

public final class DocumentQualityAvailabilityProvider implements kotlin.jvm.functions.Function0<Boolean> {
    public final static DocumentQualityAvailabilityProvider instance;

    static {
        instance = new DocumentQualityAvailabilityProvider();
    }

    public DocumentQualityAvailabilityProvider() {

    }


    @Override
    public final Boolean invoke() {
        return ModuleAvailability.isDocumentQualityAnalyzerAvailable();
    }
}
