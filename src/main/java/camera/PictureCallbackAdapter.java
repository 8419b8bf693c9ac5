package camera;

import android.graphics.PointF;

import java.util.List;

/**
 * Implement the abstract {@link #onImageCaptured onImageCaptured} method to access captured image byte array and the image meta info.
 *
 * The image meta info gives you:
 * <ul>
 * <li> The image orientation.
 * <br>
 *
 * <li> Whether the image was automatically captured or not.
 * <br>
 * </ul>
 */
public abstract class PictureCallbackAdapter implements PictureCallback {

    public static final Builder builder = new Builder();

    public static final class Builder {
    }

    /**
     * No op {@link PictureCallback}
     */
    public static final PictureCallbackAdapter NO_OP = new PictureCallbackAdapter() {
        @Override
        public void onImageCaptured(byte[] image, CaptureInfo captureInfo) {
        }
    };

    /**
     * Wraps orientation and auto-capture flag in a new CaptureInfo for each picture. finderRect is
     * not passed on to onImageCaptured.
     */
    @Override
    public void onPictureTaken(byte[] byteArray, int imageOrientation, List<? extends PointF> finderRect, boolean isCapturedAutomatically) {
        onImageCaptured(byteArray, new CaptureInfo(imageOrientation, isCapturedAutomatically));
    }

    /**
     * Implement this method to access captured image and the image meta info.
     *
     * @param image       your captured image as byte array
     * @param captureInfo captured image meta info
     */
    public abstract void onImageCaptured(byte[] image, CaptureInfo captureInfo);

}
