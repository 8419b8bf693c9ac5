/*
 * Hands back the given default style unchanged for both the polygon style and the text style, so
 * every barcode is drawn with the base styles.
 */
package io.gallero.sdk.barcode.ui;

import barcode.BarCodeItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/** A no-op implementation of the {@link BarcodePolygonsView.BarcodeAppearanceDelegate} interface, which passes-thru the default style for barcodes.
 * \ingroup BarcodeUI */
public final class DefaultBarcodeStyleProvider implements BarcodePolygonsView.BarcodeAppearanceDelegate  {

    /**
     * Both methods only null-check their arguments and return the very instance they were given,
     * so the barcode item never affects the result.
     */
    @Override
    public BarcodePolygonsView.BarcodePolygonStyle resolvePolygonStyle(@NotNull BarcodePolygonsView.BarcodePolygonStyle defaultStyle, @NotNull BarCodeItem barcodeItem) {
        Intrinsics.checkNotNullParameter(defaultStyle, "defaultStyle");
        Intrinsics.checkNotNullParameter(barcodeItem, "barcodeItem");
        return defaultStyle;
    }

    @Override
    public BarcodePolygonsView.BarcodeTextViewStyle resolveTextStyle(@NotNull BarcodePolygonsView.BarcodeTextViewStyle defaultStyle, @NotNull BarCodeItem barcodeItem) {
        Intrinsics.checkNotNullParameter(defaultStyle, "defaultStyle");
        Intrinsics.checkNotNullParameter(barcodeItem, "barcodeItem");
        return defaultStyle;
    }
}
