/*
 * Lists the two license plate scanner strategies, each tied to a fixed integer id (0 for
 * LicensePlateClassic, 1 for LicensePlateML) that getNativeId returns.
 */
package io.gallero.licenseplate;

/**
 * Available strategies for the license plate scanner.
 */
public enum NativeLicensePlateScanStrategy {

    /**
     * Classic scanner.
     */
    LicensePlateClassic(0),

    /**
     * ML-based scanner.
     */
    LicensePlateML(1);

    /**
     * Builds a new array on every call, so a caller can change it without affecting others.
     */
    public static final NativeLicensePlateScanStrategy[] allStrategies() {
        return new NativeLicensePlateScanStrategy[] {
                LicensePlateClassic,
                LicensePlateML
        };
    }

    public final int nativeId;
    NativeLicensePlateScanStrategy(int nativeId) {
        this.nativeId = nativeId;
    }
    public final int getNativeId() {
        return nativeId;
    }
}
