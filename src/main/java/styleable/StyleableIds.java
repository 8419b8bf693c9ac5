/*
 * Copies PolygonView's styleable array and its attribute indices from the cropper package's R. R
 * is named in full because none is imported.
 */
package styleable;

/**
 * Styleable attribute arrays and indices read by PolygonView.
 */
public final class StyleableIds {
    /**
     * Each index below is a position in this array and only meaningful with it. fillColorOK and
     * strokeColorOK are attributes of their own, apart from fillColor and strokeColor.
     */
    public static final int[] PolygonView = cropper.R.styleable.PolygonView;
    public static final int PolygonView_fillColor = cropper.R.styleable.PolygonView_fillColor;
    public static final int PolygonView_strokeColor = cropper.R.styleable.PolygonView_strokeColor;
    public static final int PolygonView_fillColorOK = cropper.R.styleable.PolygonView_fillColorOK;
    public static final int PolygonView_strokeColorOK = cropper.R.styleable.PolygonView_strokeColorOK;
    public static final int PolygonView_cornerRadius = cropper.R.styleable.PolygonView_cornerRadius;
    public static final int PolygonView_strokeWidth = cropper.R.styleable.PolygonView_strokeWidth;
    public static final int PolygonView_autoSnapProgressStrokeWidth = cropper.R.styleable.PolygonView_autoSnapProgressStrokeWidth;
    public static final int PolygonView_autoSnapProgressStrokeColor = cropper.R.styleable.PolygonView_autoSnapProgressStrokeColor;
    public static final int PolygonView_drawShadows = cropper.R.styleable.PolygonView_drawShadows;

    private StyleableIds() {
    }
}
