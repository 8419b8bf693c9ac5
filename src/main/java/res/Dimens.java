package res;

import cropper.R;

/** The dimension resources the SDK views read. */
public final class Dimens {
    public static final int barcodeButtonMaxWidth = R.dimen.barcode_button_max_width;
    public static final int strokeWidth = R.dimen.camera_focus_stroke_width;
    public static final int finderHorizontalPadding = R.dimen.camera_finder_horizontal_padding;
    public static final int finderVerticalPadding = R.dimen.camera_finder_vertical_padding;

    private Dimens() {
    }
}
