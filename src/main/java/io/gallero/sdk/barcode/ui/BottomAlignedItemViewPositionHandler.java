/*
 * Places an item view centered horizontally on the barcode's bounding rectangle, with its top edge
 * on the rectangle's bottom; the polygon points are ignored.
 */
package io.gallero.sdk.barcode.ui;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/** Positions the custom view below the Rectangle.
 * \ingroup BarcodeUI */
public final class BottomAlignedItemViewPositionHandler implements BarcodePolygonsView.BarcodeItemPositionHandler {

    @Override
    public void positionView(@NotNull View view, @NotNull List<? extends PointF> path, @NotNull RectF bounds) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        float centerX = bounds.centerX();
        // Uses the laid-out width rather than the measured width, halved with integer division: a
        // view 101 px wide gets a half width of 50.
        float halfWidth = (float)(view.getWidth() / 2);
        view.setX(centerX - halfWidth);
        float bottom = bounds.bottom;
        view.setY(bottom);
    }
}
