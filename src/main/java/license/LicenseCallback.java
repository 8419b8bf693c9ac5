/*
 * Receives a license status, the related SDK feature and a reason text.
 */
package license;

public interface LicenseCallback {

    void onResult(LicenseStatus licenseStatus, SdkFeature sdkFeature, String reason);
}
