package shadows;

import io.gallero.sap.SDKLicenseErrorHandler;
import io.gallero.sap.SapManager;

import java.nio.charset.StandardCharsets;

import license.LicenseStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the native licence layer of the SDK's core library (the native methods of
 * io.gallero.sap.SapManager). The layer that verifies a key cannot be had, so this one accepts
 * none: without a key the licence is not set, with any key the key counts as corrupted; no feature
 * is enabled and there is no expiration date. The failure handler is kept as the native side would.
 */
@Implements(SapManager.class)
public class ShadowSapManager {
    private String installedKey;
    private SDKLicenseErrorHandler failureHandler;

    @Implementation
    protected int getStatusOfLicense() {
        return (installedKey == null ? LicenseStatus.StatusFailureNotSet : LicenseStatus.StatusFailureCorrupted).getCode();
    }

    @Implementation
    protected long getLicenseExpiration() {
        return 0L;
    }

    @Implementation
    protected String getLicenseErrorMessage() {
        return installedKey == null
                ? "No license key is set."
                : "The license key is corrupted or could not be verified.";
    }

    @Implementation
    protected boolean enabled(int feature) {
        return false;
    }

    /**
     * Takes the key as the Java side hands it over: NUL-terminated ASCII.
     */
    @Implementation
    protected void install(Object context, byte[] licenseKey) {
        int length = 0;
        while (length < licenseKey.length && licenseKey[length] != 0) {
            length++;
        }
        installedKey = new String(licenseKey, 0, length, StandardCharsets.US_ASCII);
    }

    @Implementation
    protected void setLicenseFailureHandler(SDKLicenseErrorHandler errorHandler) {
        failureHandler = errorHandler;
    }
}
