package io.gallero.sdk.core.contourdetector;

/**
 * Outcome of a contour detection. The OK variants come with a polygon; the ERROR variants do not.
 */
public enum DetectionStatus {
    OK,
    OK_BUT_TOO_SMALL,
    OK_BUT_BAD_ANGLES,
    OK_BUT_BAD_ASPECT_RATIO,
    OK_OFF_CENTER,
    OK_BARCODE,
    ERROR_NOTHING_DETECTED,
    ERROR_TOO_DARK,
    ERROR_TOO_NOISY
}
