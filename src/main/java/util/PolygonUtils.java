/*
 * Geometry helpers for polygons whose points lie in the unit square.
 */
package util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PolygonUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {
        }

        // Rotates normalized points by the given degrees around (0.5, 0.5) and shifts
        // the point order by the number of whole quarter turns.
        public final List<PointF> rotatePolygon(List<? extends PointF> polygon, float rotation) {
            List<PointF> rotatedPoly = new ArrayList<PointF>();
            float rotationRadians = (float) (rotation * 3.141592653589793 / 180);

            for (PointF p : polygon) {
                // Rotation about (0.5, 0.5): at 90 degrees the point (0, 0) maps to (1, 0), apart
                // from tiny float residues of cos and sin.
                float x1 = (p.x - 0.5F) * (float) Math.cos(rotationRadians) + 0.5F;
                float x = x1 + (0.5F - p.y) * (float) Math.sin(rotationRadians);
                float y = (p.y - 0.5F) * (float) Math.cos(rotationRadians) + 0.5F + (p.x - 0.5F) * (float) Math.sin(rotationRadians);
                rotatedPoly.add(new PointF(x, y));
            }

            // Collections.rotate moves each element right by the shift, so at 90 degrees the last
            // point becomes first; negative rotations shift left and partial quarter turns are
            // truncated.
            Collections.rotate(rotatedPoly, (int) (rotation / 90));
            return rotatedPoly;
        }

        /**
         * Builds a new mutable list on every call, so callers may edit it freely.
         */
        public final ArrayList<PointF> unitSquare() {
            return new ArrayList<PointF>(Arrays.asList(new PointF(0, 0), new PointF(0, 1), new PointF(1, 1), new PointF(1, 0)));
        }
    }
}
