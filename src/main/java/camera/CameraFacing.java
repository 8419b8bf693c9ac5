package camera;

/**
 * BACK is the CameraPreview default; only FRONT makes its useFrontFacingCamera() return true.
 */
public enum CameraFacing {
    BACK, FRONT
}
