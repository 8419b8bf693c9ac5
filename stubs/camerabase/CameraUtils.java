package camerabase;

import android.hardware.Camera;

import java.util.List;

/*
 * Stand-in for the size utilities of the embedded Camera-1 helper library (not served).
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    /** The largest supported picture size (by area); null when none is listed. */
    public static Camera.Size getLargestPictureSize(Camera.Parameters parameters) {
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * The size whose aspect ratio (longer over shorter side) is closest to the given one; of
     * equally close sizes the largest. Null for an empty list.
     */
    public static Camera.Size getBestAspectPreviewSize(List<Camera.Size> sizes, double ratio) {
        double wanted = ratio < 1 ? 1 / ratio : ratio;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double r = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            double diff = Math.abs(r - wanted);
            if (best == null || diff < bestDiff - 1e-3
                    || (Math.abs(diff - bestDiff) <= 1e-3 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
