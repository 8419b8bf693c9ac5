/*
 * Copies the styleable arrays and attribute indices of two views, the polygon editor and the
 * magnifier, from the cropper package's R.
 */
package res;

import cropper.R;

/** The styleables (attribute sets of the layouts) the SDK views read. */
public final class StyleableAttrs {
    /**
     * In Android's styleable scheme each index constant below is a position in this array, so it
     * is only valid with this array, not with MagnifierView's.
     */
    public static final int[] EditPolygonImageView = R.styleable.EditPolygonImageView;
    public static final int EditPolygonImageView_edgeColor = R.styleable.EditPolygonImageView_edgeColor;
    public static final int EditPolygonImageView_edgeColorOnLine = R.styleable.EditPolygonImageView_edgeColorOnLine;
    public static final int EditPolygonImageView_anchorPointsColor = R.styleable.EditPolygonImageView_anchorPointsColor;
    public static final int EditPolygonImageView_anchorDrawable = R.styleable.EditPolygonImageView_anchorDrawable;
    public static final int EditPolygonImageView_edgeHandleDrawable = R.styleable.EditPolygonImageView_edgeHandleDrawable;
    public static final int EditPolygonImageView_hitRadius = R.styleable.EditPolygonImageView_hitRadius;
    public static final int EditPolygonImageView_edgeWidth = R.styleable.EditPolygonImageView_edgeWidth;
    public static final int EditPolygonImageView_handleSize = R.styleable.EditPolygonImageView_handleSize;

    /**
     * The magnifier's own attribute set: its four indices pair with this array alone.
     */
    public static final int[] MagnifierView = R.styleable.MagnifierView;
    public static final int MagnifierView_magnifierDrawable = R.styleable.MagnifierView_magnifierDrawable;
    public static final int MagnifierView_magnifierRadius = R.styleable.MagnifierView_magnifierRadius;
    public static final int MagnifierView_magnifierOffset = R.styleable.MagnifierView_magnifierOffset;
    public static final int MagnifierView_magnifierBoundingEnabled = R.styleable.MagnifierView_magnifierBoundingEnabled;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private StyleableAttrs() {
    }
}
