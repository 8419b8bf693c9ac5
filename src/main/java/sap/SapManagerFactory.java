package sap;

import android.app.Application;

import features.FeatureManager;
import io.gallero.sap.SapManager;

/**
 * Hands the graph the process-wide SapManager that FeatureManager holds.
 */
public final class SapManagerFactory {
    public final Application application;

    public SapManagerFactory(Application application) {
        this.application = application;
    }

    public SapManager get() {
        return FeatureManager.getSapManager();
    }
}
