package androidx.camera.core;

import android.graphics.PointF;
import android.view.Display;
import android.view.Surface;

/**
 * Stand-in for CameraX's DisplayOrientedMeteringPointFactory (CameraX is not served): points are
 * given in a width x height area as the display shows it; they are normalized and turned back by
 * the rotation between the display and the sensor (back camera).
 */
public class DisplayOrientedMeteringPointFactory extends MeteringPointFactory {
    private final float width;
    private final float height;
    private final int relativeRotation;

    public DisplayOrientedMeteringPointFactory(Display display, CameraInfo cameraInfo, float width, float height) {
        this.width = width;
        this.height = height;
        int displayDegrees;
        switch (display.getRotation()) {
            case Surface.ROTATION_90: displayDegrees = 90; break;
            case Surface.ROTATION_180: displayDegrees = 180; break;
            case Surface.ROTATION_270: displayDegrees = 270; break;
            default: displayDegrees = 0; break;
        }
        this.relativeRotation = ((cameraInfo.getSensorRotationDegrees() - displayDegrees) % 360 + 360) % 360;
    }

    @Override
    protected PointF convertPoint(float x, float y) {
        float nx = x / width;
        float ny = y / height;
        switch (relativeRotation) {
            case 90: return new PointF(ny, 1f - nx);
            case 180: return new PointF(1f - nx, 1f - ny);
            case 270: return new PointF(1f - ny, nx);
            default: return new PointF(nx, ny);
        }
    }
}
