package androidx.camera.core;

import android.graphics.PointF;

/**
 * Stand-in for CameraX's MeteringPointFactory (CameraX is not served): turns a point given in the
 * factory's own coordinates into a normalized sensor point.
 */
public abstract class MeteringPointFactory {
    private static final float DEFAULT_POINT_SIZE = 0.15f;

    protected abstract PointF convertPoint(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        PointF point = convertPoint(x, y);
        return new MeteringPoint(point.x, point.y, DEFAULT_POINT_SIZE);
    }
}
