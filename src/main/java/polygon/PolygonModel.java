package polygon;

import android.graphics.PointF;

import java.util.List;

/**
 * Maps a detected polygon, in 0..1 coordinates of the unrotated camera frame, to view pixels: the
 * points are first turned by the frame's rotation (degrees clockwise to upright), then scaled to
 * the view bounds.
 */
public class PolygonModel {
    private float left;
    private float top;
    private float width;
    private float height;
    private int rotation;

    public void setViewBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.width = right - left;
        this.height = bottom - top;
    }

    public void setRotation(int rotation) {
        this.rotation = ((rotation % 360) + 360) % 360;
    }

    /**
     * Writes the points as interleaved x,y pairs into out, as many as both hold.
     */
    public void toCoordinates(List<? extends PointF> points, float[] out) {
        int count = Math.min(points.size(), out.length / 2);
        for (int i = 0; i < count; i++) {
            PointF point = points.get(i);
            float x = point.x;
            float y = point.y;
            switch (rotation) {
                case 90: x = 1f - point.y; y = point.x; break;
                case 180: x = 1f - point.x; y = 1f - point.y; break;
                case 270: x = point.y; y = 1f - point.x; break;
                default: break;
            }
            out[2 * i] = left + x * width;
            out[2 * i + 1] = top + y * height;
        }
    }
}
