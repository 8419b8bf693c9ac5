/*
 * Copies two dimension ids, corner radius and stroke width, from the common package's R; not
 * instantiable.
 */
package resources;

import common.R;

/** The default dimensions of BarcodePolygonsStaticView's polygons. */
public final class DefaultDimens {
    public static final int CORNER_RADIUS = R.dimen.bar_code_polygon_view_default_corner_radius;
    public static final int STROKE_WIDTH = R.dimen.bar_code_polygon_view_default_stroke_width;

    private DefaultDimens() {
    }
}
