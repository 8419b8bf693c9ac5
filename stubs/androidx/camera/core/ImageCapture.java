package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageCapture (CameraX is not served): the capture modes and the in-memory
 * capture callback.
 */
public final class ImageCapture {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private ImageCapture() {
    }

    /** Hears the capture start, then gets the JPEG image (to close), or the error. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureStarted() {
        }

        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }
}
