package util;

import android.content.Context;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import kotlin.Pair;

/**
 * How a preview of a given size shows inside a view: the shown preview's width and height as
 * fractions of the view's.
 */
public final class LayoutScaling {
    private LayoutScaling() {
    }

    /** Whether the display rotation turns the natural orientation by a quarter. */
    public static boolean isRotated(Context context, int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /** The preview scaled to fit inside the view (letterboxed). */
    public static Pair<Double, Double> fitScale(View view, Size previewSize) {
        return scale(view, previewSize, false);
    }

    /** The preview scaled to cover the view (cropped). */
    public static Pair<Double, Double> fillScale(View view, Size previewSize) {
        return scale(view, previewSize, true);
    }

    private static Pair<Double, Double> scale(View view, Size previewSize, boolean fill) {
        double viewWidth = Math.max(view.getMeasuredWidth(), 1);
        double viewHeight = Math.max(view.getMeasuredHeight(), 1);
        double scaleX = viewWidth / previewSize.getWidth();
        double scaleY = viewHeight / previewSize.getHeight();
        double scale = fill ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        return new Pair<>(previewSize.getWidth() * scale / viewWidth, previewSize.getHeight() * scale / viewHeight);
    }
}
