/*
 * Binds nothing: it only checks that the view and the item are non-null and ignores the acceptance
 * flag.
 */
package io.gallero.sdk.barcode.ui;

import android.view.View;

import barcode.BarCodeItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/** A no-op implementation of the {@link BarcodePolygonsStaticView.ItemViewBinder} interface
 * \ingroup BarcodeUI */
public final class NoOpItemViewBinder implements BarcodePolygonsStaticView.ItemViewBinder {
    /**
     * Because this binder is non-null, updateItems still computes each item's acceptance, which a
     * null binder would skip.
     */
    @Override
    public void bind(@NotNull View view, @NotNull BarCodeItem barcodeItem, boolean isAccepted) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(barcodeItem, "barcodeItem");
    }
}
