/*
 * Copies dimension ids from the cropper package's R so the views refer to one class. No instance
 * can be made.
 */
package res;

import cropper.R;

/** The dimension resources the SDK views read. */
public final class Dimens {
    public static final int default_hit_radius = R.dimen.default_hit_radius;
    public static final int default_edge_width = R.dimen.default_edge_width;
    public static final int default_handle_size = R.dimen.default_handle_size;
    public static final int magnifierRadius = R.dimen.magnifierRadius;
    public static final int magnifierOffset = R.dimen.magnifierOffset;
    /**
     * From here on the Java names differ from the resource names; strokeWidth, for one, reads
     * camera_focus_stroke_width.
     */
    public static final int barcodeButtonMaxWidth = R.dimen.barcode_button_max_width;
    public static final int strokeWidth = R.dimen.camera_focus_stroke_width;
    public static final int finderHorizontalPadding = R.dimen.camera_finder_horizontal_padding;
    public static final int finderVerticalPadding = R.dimen.camera_finder_vertical_padding;

    private Dimens() {
    }
}
