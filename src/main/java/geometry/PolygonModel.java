package geometry;

import android.graphics.PointF;

import java.util.List;

/**
 * Maps normalised polygon points (0..1) to pixels of an image of the set size and back:
 * pixel = normalised * scale + offset.
 */
public class PolygonModel {
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;

    public void setImageSize(int width, int height) {
        scaleX = width;
        scaleY = height;
    }

    /** Writes the pixel position of each normalised point into the point of the same index. */
    public void polygonToPoints(List<PointF> polygon, List<PointF> points) {
        for (int i = 0; i < Math.min(polygon.size(), points.size()); i++) {
            PointF p = polygon.get(i);
            points.get(i).set(p.x * scaleX + offsetX, p.y * scaleY + offsetY);
        }
    }

    /** Writes the normalised position of each pixel point back; does nothing while no size is set. */
    public void pointsToPolygon(List<PointF> points, List<PointF> polygon) {
        if (scaleX == 0f || scaleY == 0f) {
            return;
        }
        for (int i = 0; i < Math.min(polygon.size(), points.size()); i++) {
            PointF p = points.get(i);
            polygon.get(i).set((p.x - offsetX) / scaleX, (p.y - offsetY) / scaleY);
        }
    }
}
