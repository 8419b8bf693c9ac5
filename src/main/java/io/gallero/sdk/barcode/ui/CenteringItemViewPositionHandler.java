/*
 * Centers an item view on the barcode's bounding rectangle using its measured size, ignoring the
 * polygon points; BarcodePolygonsStaticView uses it as its default position handler.
 */
package io.gallero.sdk.barcode.ui;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Positions the views in the middle of the Rectangle.
 * \ingroup Common
 */
public final class CenteringItemViewPositionHandler implements BarcodePolygonsStaticView.ItemViewPositionHandler  {
    @Override
    public void positionView(@NotNull View view, @NotNull List<? extends PointF> pathPoints, @NotNull RectF bounds) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(pathPoints, "path");
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        float centerX = bounds.centerX();
        // The integer division happens before the cast: with a measured width of 101 and bounds
        // centered at x 300, the offset is 50 and x becomes 250.
        float offsetX = (float)(view.getMeasuredWidth() / 2);
        view.setX(centerX - offsetX);
        float centerY = bounds.centerY();
        float offsetY = (float)(view.getMeasuredHeight() / 2);
        view.setY(centerY - offsetY);
    }
}
