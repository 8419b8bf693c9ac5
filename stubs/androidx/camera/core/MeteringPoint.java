package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPoint (CameraX is not served): a point in normalized (0..1)
 * sensor coordinates with its size.
 */
public class MeteringPoint {
    private final float x;
    private final float y;
    private final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getSize() {
        return size;
    }
}
