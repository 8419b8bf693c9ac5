package io.gallero.sdk.barcode.ui;

import android.view.View;

/**
 * The static polygons view's default: no custom view over the polygons (the default binder,
 * NoOpItemViewBinder, would leave it empty).
 */
public final class DefaultItemViewFactory implements BarcodePolygonsStaticView.ItemViewFactory {
    @Override
    public View createView() {
        return null;
    }
}
