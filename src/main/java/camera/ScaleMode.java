package camera;

/**
 * FILL_IN is the CameraPreview default; its useFullBleedPreview() returns true only for FILL_IN.
 */
public enum ScaleMode {
    FIT_IN, FILL_IN
}
