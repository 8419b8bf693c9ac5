package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageInfo (CameraX is not served): only the members this project calls.
 */
public interface ImageInfo {

    /** Clockwise rotation that turns the image upright. */
    int getRotationDegrees();
}
