/*
 * Applies the scale and offset fields inherited from PolygonModel to both endpoints of each line
 * segment.
 */
package util;

import android.graphics.PointF;

import io.gallero.sdk.core.contourdetector.Line2D;

import java.util.ArrayList;
import java.util.List;

import geometry.PolygonModel;

public final class LineTransformer extends PolygonModel {

    public final List<Line2D> transformLines(List<Line2D> lines) {
        List<Line2D> transLines = new ArrayList<Line2D>();

        // Scales and offsets the lines in place.
        for (Line2D l : lines) {
            PointF start = l.start;
            // With scaleX 2 and offsetX 10, x 0.5 becomes 11; the returned list holds the same
            // Line2D objects as the input list.
            start.x = start.x * this.scaleX + this.offsetX;
            start.y = start.y * this.scaleY + this.offsetY;

            PointF end = l.end;
            end.x = end.x * this.scaleX + this.offsetX;
            end.y = end.y * this.scaleY + this.offsetY;

            transLines.add(l);
        }

        return transLines;
    }
}
