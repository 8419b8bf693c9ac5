/*
 * Builds the view for a barcode item as a Button that keeps its label to one line, ellipsized at
 * the end and capped at a width taken from resources. Every call reads the polygons view's text
 * style afresh. That style's container color tints the button background, and its text color is
 * applied to both the label and the trailing icon.
 */
package io.gallero.sdk.barcode.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import res.Dimens;
import res.Drawables;

public final class BarcodeButtonFactory implements BarcodePolygonsView.BarcodeItemViewFactory {

    public final BarcodePolygonsView polygonsView;

    public BarcodeButtonFactory(BarcodePolygonsView polygonsView) {
        super();
        this.polygonsView = polygonsView;
    }

    @Override
    public View createView() {
        Button button = new Button(polygonsView.getContext());

        BarcodePolygonsView view = polygonsView;
        int maxWidth = (int) button.getResources().getDimension(Dimens.barcodeButtonMaxWidth);

        button.setMaxWidth(maxWidth);
        button.setMaxLines(1);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setBackgroundTintList(ColorStateList.valueOf(BarcodePolygonsView.getTextStyle(view).getTextContainerColor()));

        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                button.getContext(),
                Drawables.barcodeButtonIcon
        );
        // The icon lookup can return null; the tint is then skipped and the button gets no end
        // drawable, since the compound drawable slot simply receives null.
        if (drawable != null) {
            drawable.setTint(BarcodePolygonsView.getTextStyle(view).getTextColor());
        }
        // The icon goes in the third (end/right) slot, after the label, and is sized to its
        // intrinsic bounds.
        button.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
        );
        button.setTextColor(BarcodePolygonsView.getTextStyle(view).getTextColor());
        return button;
    }
}
