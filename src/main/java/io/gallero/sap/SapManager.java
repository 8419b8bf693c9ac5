package io.gallero.sap;

import android.content.Context;
import android.text.TextUtils;

import license.LicenseStatus;
import license.SdkFeature;
import license.SdkLicenseInfo;

import java.nio.charset.Charset;
import java.util.Date;

/**
 * Java side of the native license checks. Every query reads the native state afresh, so results
 * follow license changes without re-creating this object.
 */
public class SapManager {
    /**
     * Default error handler which does nothing when license failure occurs.
     */
    public SDKLicenseErrorHandler errorHandler = new SDKLicenseErrorHandler() {
        @Override
        public void handle(int statusCode, int feature, String message) {
            // Do nothing if the SDK license error occured
        }
    };

    /**
     * Methods provided by the native library:
     */
    private native int getStatusOfLicense();

    private native long getLicenseExpiration();

    private native String getLicenseErrorMessage();

    private native boolean enabled(int feature);

    private native void install(Object context, byte[] licenseKey);

    private native void setLicenseFailureHandler(SDKLicenseErrorHandler errorHandler);

    /**
     * Checks for a feature if it's enabled and if not it notifies the failure handler about it.
     *
     * @param feature SDK Feature to check.
     * @return true if the feature is enabled, otherwise false.
     */
    public Boolean checkFeature(SdkFeature feature) {
        // The status and message passed to the handler come from the same snapshot that decided
        // the result, so the handler always sees the state that caused the rejection.
        final SdkLicenseInfo info = getLicenseInfo();
        boolean enabled = isFeatureAllowed(feature, info);
        if (!enabled) {
            notifyLicenseError(info.getStatus(), feature, info.getLicenseStatusMessage());
        }
        return enabled;
    }

    /**
     * Check whether a feature is enabled, but do not notify about license failures via a handler.
     *
     * @param feature SDK Feature to check.
     * @return true if the feature is enabled, otherwise false.
     */
    public boolean isFeatureEnabled(SdkFeature feature) {
        final SdkLicenseInfo info = getLicenseInfo();
        return isFeatureAllowed(feature, info);
    }



    /**
     * @return SdkLicenseInfo
     */
    public SdkLicenseInfo getLicenseInfo() {
        final int statusCode = getStatusOfLicense();
        long expirationTimestamp = getLicenseExpiration();
        final String licenseStatusMessage = getLicenseErrorMessage();
        final LicenseStatus status = LicenseStatus.fromCode(statusCode);
        // The date is null when the native layer reports 0 or the status is corrupted, app ID
        // mismatch or not set. Otherwise seconds become milliseconds, for example 60 becomes
        // 60000.
        final Date expirationDate = (expirationTimestamp == 0 || status == LicenseStatus.StatusFailureCorrupted
                || status == LicenseStatus.StatusFailureAppIDMismatch || status == LicenseStatus.StatusFailureNotSet) ? null : new Date(expirationTimestamp * 1000L); // Convert seconds to milliseconds
        return new SdkLicenseInfo(status, expirationDate, licenseStatusMessage);
    }

    /**
     * Calls the failure handler to notify about any SDK license failures.
     *
     * @param licenseStatus       contains the detail informations of the current license.
     * @param feature             SDK Feature that is being used.
     * @param licenseErrorMessage optional error message.
     */
    public final void notifyLicenseError(LicenseStatus licenseStatus, SdkFeature feature, String licenseErrorMessage) {
        errorHandler.handle(licenseStatus.getCode(), feature.getCode(), licenseErrorMessage);
    }






    /**
     * Sets the license key of the SDK.
     *
     * @param context    android context
     * @param licenseKey SDK license key which will be active.
     */
    public void initialize(Context context, String licenseKey) {
        // A null or empty key skips the install, but the error handler is still registered below.
        if (!TextUtils.isEmpty(licenseKey)) {
            // The native side gets a NUL-terminated ASCII byte array, and the appended '\0' is
            // that terminator. Characters outside ASCII are encoded as the charset's replacement
            // byte.
            final String licenseString = licenseKey + '\0';
            install(context, licenseString.getBytes(Charset.forName("ASCII")));
        }
        setLicenseFailureHandler(errorHandler);
    }

    /**
     * Check if a feature is available in the currently installed license.
     *
     * @param feature    SDK feature code to query
     * @param licenseInfo current SDK license info
     * @return true if the feature is currently active, otherwise false
     */

    public final boolean isFeatureAllowed(SdkFeature feature, SdkLicenseInfo licenseInfo) {
        // An invalid license denies every feature, NoSdkFeature included. With a valid license,
        // NoSdkFeature is allowed without asking the native layer.
        return licenseInfo.isValid() && (feature == SdkFeature.NoSdkFeature || enabled(feature.getCode()));
    }

    /**
     * Sets the SDK licensing failure handler, which is called whenever a license failure occurs (e.g. license expired).
     * The default error handler does nothing if the license becomes invalid.
     *
     * @param errorHandler the new error handler
     */
    public void setErrorHandler(SDKLicenseErrorHandler errorHandler) {
        // Both copies are needed. notifyLicenseError uses the field, and the native layer calls
        // the handler it was given.
        this.errorHandler = errorHandler;
        this.setLicenseFailureHandler(errorHandler);
    }
}
