package androidx.camera.core;

/**
 * Stand-in for CameraX's CameraInfo (CameraX is not served): only the members this project calls.
 */
public interface CameraInfo {

    boolean hasFlashUnit();

    /** Clockwise rotation of the sensor image to the device's natural orientation. */
    int getSensorRotationDegrees();
}
