/*
 * Stand-in for the SDK maker's ML document-detector asset module (not served): the SDK probes for
 * this class to learn that the module is present. The contour detector's native stand-in
 * (stubs/nativecore/ShadowContourDetector) does the detection for either detector type.
 */
package io.gallero.sdk;

public final class MlContourDetectorAssets {
    private MlContourDetectorAssets() {
    }
}
