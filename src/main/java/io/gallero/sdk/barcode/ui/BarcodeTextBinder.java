/*
 * Applies a barcode item's text style to its view, when that view is a TextView. The style's text
 * format decides three things: whether the view is shown, whether one or two lines are allowed,
 * and whether the text is the code alone or the format name with the code. The item's highlighted
 * flag then chooses between the normal and highlighted colors for the text and for the background
 * tint. Items with no view or no style are left untouched.
 */
package io.gallero.sdk.barcode.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import barcode.BarCodeItem;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class BarcodeTextBinder implements BarcodePolygonsView.BarcodeItemViewBinder {

    @Override
    public void bindItem(BarcodePolygonsView.PolygonItem barcodeElement) {
        Intrinsics.checkNotNullParameter(barcodeElement, "barcodeElement");
        View elementView = barcodeElement.getView();
        // A missing view or missing style ends the call before anything changes, so a half-styled
        // view never results.
        if (elementView == null) {
            return;
        }
        BarcodePolygonsView.BarcodeTextViewStyle elementStyle = barcodeElement.getTextStyle();
        if (elementStyle == null) {
            return;
        }
        if (elementView instanceof TextView) {
            TextView textView = (TextView) elementView;
            int visibility;

            // Only NONE hides the view; CODE and CODE_AND_TYPE keep it visible.
            switch (elementStyle.getTextFormat()) {
                case NONE:
                    visibility = View.GONE;
                    break;
                default:
                    visibility = View.VISIBLE;
                    break;
            }
            textView.setVisibility(visibility);

            int maxLines;

            // CODE shows just the code, so it fits on one line; every other format gets two, which
            // matches the two lines that formatText produces.
            switch (elementStyle.getTextFormat()) {
                case CODE:
                    maxLines = 1;
                    break;
                default:
                    maxLines = 2;
                    break;
            }
            textView.setMaxLines(maxLines);

            String text;

            // A format outside the three listed cases throws instead of leaving the text unset.
            switch (elementStyle.getTextFormat()) {
                case NONE:
                    text = "";
                    break;
                case CODE:
                    text = barcodeElement.getBarcodeItem().getDisplayText();
                    break;
                case CODE_AND_TYPE:
                    text = formatText(barcodeElement.getBarcodeItem());
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            textView.setText(text);

            int textColor;
            // The highlighted flag picks the text color here and, below, the container tint, so
            // both always switch together.
            if (barcodeElement.isHighlighted()) {
                textColor = elementStyle.getTextHighlightedColor();
            } else {
                textColor = elementStyle.getTextColor();
            }
            textView.setTextColor(textColor);

            ColorStateList backgroundTintList;

            int textContainerColor;
            if (barcodeElement.isHighlighted()) {
                textContainerColor = elementStyle.getTextContainerHighlightedColor();
            } else {
                textContainerColor = elementStyle.getTextContainerColor();
            }
            backgroundTintList = ColorStateList.valueOf(textContainerColor);

            textView.setBackgroundTintList(backgroundTintList);
        }
    }

    /**
     * Puts the barcode format's enum name, with each underscore turned into a space, on the first
     * line and the display text on the second; a format constant named A_B with display text 123
     * gives "A B\n123".
     */
    public final String formatText(BarCodeItem barcodeItem) {
        return StringsKt.replace(barcodeItem.getFormat().name(), "_", " ", false) + "\n" + barcodeItem.getDisplayText();
    }
}
