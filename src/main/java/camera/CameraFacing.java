package camera;

/**
 * BACK is the CameraPreview default; only FRONT makes its v() return true.
 */
public enum CameraFacing {
    BACK, FRONT
}
