package model;

import android.graphics.PointF;

/**
 * The editable quad of EditPolygonImageView: its edges and the segments a dragged edge slides
 * along.
 */
public final class PolygonModel {

    private PolygonModel() {
    }

    /**
     * One edge from pointA to pointB. The four points are shared with the editor's point list, so
     * moving them moves the corners; neighborA and neighborB are the far ends of the two adjacent
     * edges.
     */
    public static final class PolygonEdge {
        public PointF pointA;
        public PointF pointB;
        public PointF neighborA;
        public PointF neighborB;
        public boolean snapped;
        public float lastTouchX;
        public float lastTouchY;
        public final EdgeSegment line = new EdgeSegment();
        public final EdgeSegment lineA = new EdgeSegment();
        public final EdgeSegment lineB = new EdgeSegment();

        /** The edge's midpoint, where its handle is drawn and touched. */
        public PointF getHandle() {
            return new PointF((pointA.x + pointB.x) / 2f, (pointA.y + pointB.y) / 2f);
        }

        /** The edge's direction in degrees, for drawing the handle along it. */
        public float getAngle() {
            return (float) Math.toDegrees(Math.atan2(pointB.y - pointA.y, pointB.x - pointA.x));
        }

        public boolean isHorizontal() {
            return Math.abs(pointB.x - pointA.x) >= Math.abs(pointB.y - pointA.y);
        }
    }

    /** A segment holding its own copies of the end points. */
    public static final class EdgeSegment {
        public final PointF start = new PointF();
        public final PointF end = new PointF();

        public void set(PointF a, PointF b) {
            start.set(a);
            end.set(b);
        }

        /** Distance from the point to the nearest point of the segment. */
        public double distanceTo(PointF p) {
            double dx = end.x - start.x;
            double dy = end.y - start.y;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : ((p.x - start.x) * dx + (p.y - start.y) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            return Math.hypot(start.x + t * dx - p.x, start.y + t * dy - p.y);
        }

        /** Where the two segments' lines cross; NaN coordinates if they are parallel. */
        public PointF intersect(EdgeSegment other) {
            double d1x = end.x - start.x;
            double d1y = end.y - start.y;
            double d2x = other.end.x - other.start.x;
            double d2y = other.end.y - other.start.y;
            double denominator = d1x * d2y - d1y * d2x;
            if (Math.abs(denominator) < 1e-9) {
                return new PointF(Float.NaN, Float.NaN);
            }
            double t = ((other.start.x - start.x) * d2y - (other.start.y - start.y) * d2x) / denominator;
            return new PointF((float) (start.x + t * d1x), (float) (start.y + t * d1y));
        }
    }
}
