package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageCaptureException (CameraX is not served).
 */
public class ImageCaptureException extends Exception {
    public static final int ERROR_CAMERA_CLOSED = 3;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
