package features;

import android.app.Application;
import android.preference.PreferenceManager;

import io.gallero.sap.SapManager;
import license.SdkFeature;

/**
 * Holds the one SapManager of the process and answers feature queries through it.
 */
public final class FeatureManager {
    private static FeatureManager instance;

    private final SapManager sapManager;

    private FeatureManager(SapManager sapManager) {
        this.sapManager = sapManager;
    }

    public static synchronized FeatureManager getInstance() {
        if (instance == null) {
            instance = new FeatureManager(new SapManager());
        }
        return instance;
    }

    /**
     * Installs the license key that GalleroSDKInitializer.setLicenseKey stored; without one, the
     * license stays not set.
     */
    public static void initialize(Application application) {
        final String licenseKey = PreferenceManager.getDefaultSharedPreferences(application)
                .getString("GALLERO_SDK_LICENSE_KEY", null);
        getInstance().sapManager.initialize(application, licenseKey);
    }

    public static SapManager getSapManager() {
        return getInstance().sapManager;
    }

    /**
     * Checks the feature without notifying the license error handler.
     */
    public boolean hasFeature(SdkFeature feature) {
        return sapManager.isFeatureEnabled(feature);
    }

    /**
     * Checks the feature and notifies the license error handler when it is not available.
     */
    public boolean checkFeature(SdkFeature feature) {
        return sapManager.checkFeature(feature);
    }
}
