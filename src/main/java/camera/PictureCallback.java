/*
 * Receives captured image bytes with orientation, finder-rectangle points and an auto-capture
 * flag.
 */
package camera;

import android.graphics.PointF;

import java.util.List;

public interface PictureCallback {
    void onPictureTaken(byte[] image, int imageOrientation, List<? extends PointF> finderRect, boolean autoCapture);
}
