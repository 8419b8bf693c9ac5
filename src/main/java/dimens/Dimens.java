/*
 * Non-instantiable holder that aliases the cropper module's polygon and auto-snap dimension
 * resource ids.
 */
package dimens;

/**
 * Dimension resource ids read by PolygonView.
 */
public final class Dimens {
    public static final int polygonCornerRadius = cropper.R.dimen.polygonCornerRadius;
    public static final int polygonStrokeWidth = cropper.R.dimen.polygonStrokeWidth;
    public static final int autoSnapProgressStrokeWidth = cropper.R.dimen.autoSnapProgressStrokeWidth;

    private Dimens() {
    }
}
