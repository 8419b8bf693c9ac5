/*
 * Copies the styleable array and attribute indices of the static barcode polygons view from this
 * package's own R, which needs no import here.
 */
package scanner;

/** The styleable attributes BarcodePolygonsStaticView reads. */
public final class StyleAttrs {
    public static final int[] STYLEABLE = R.styleable.BarcodePolygonsStaticView;
    public static final int FILL_COLOR = R.styleable.BarcodePolygonsStaticView_fillColor;
    public static final int STROKE_COLOR = R.styleable.BarcodePolygonsStaticView_strokeColor;
    /**
     * CORNER_RADIUS reads polygonCornerRadius and SHOULD_DRAW_SHADOWS reads drawShadows, so these
     * constant names differ from their attributes.
     */
    public static final int CORNER_RADIUS = R.styleable.BarcodePolygonsStaticView_polygonCornerRadius;
    public static final int FILL_DECLINED_COLOR = R.styleable.BarcodePolygonsStaticView_fillDeclinedColor;
    public static final int STROKE_DECLINED_COLOR = R.styleable.BarcodePolygonsStaticView_strokeDeclinedColor;
    public static final int STROKE_WIDTH = R.styleable.BarcodePolygonsStaticView_strokeWidth;
    public static final int SHOULD_DRAW_SHADOWS = R.styleable.BarcodePolygonsStaticView_drawShadows;

    private StyleAttrs() {
    }
}
