package camera;

/**
 * FILL_IN is the CameraPreview default; its h() returns true only for FILL_IN.
 */
public enum ScaleMode {
    FIT_IN, FILL_IN
}
