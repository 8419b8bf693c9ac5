package io.gallero.sap;

/**
 * Receives license failures: from SapManager's feature checks and from the native license layer.
 */
public interface SDKLicenseErrorHandler {

    /**
     * @param statusCode a LicenseStatus code
     * @param feature    a SdkFeature code, Integer.MIN_VALUE (NoSdkFeature) when no feature is concerned
     * @param message    the license error message, never null
     */
    void handle(int statusCode, int feature, String message);
}
