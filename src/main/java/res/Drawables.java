/*
 * Copies drawable ids from the cropper package's R; the constructor is private, so only the
 * constants are used.
 */
package res;

import cropper.R;

/** The drawable resources the SDK views read. */
public final class Drawables {
    public static final int default_anchor = R.drawable.default_anchor;
    public static final int default_edge_handle = R.drawable.default_edge_handle;
    public static final int magnifier = R.drawable.magnifier;
    public static final int barcodeButtonIcon = R.drawable.barcode_button_icon;

    private Drawables() {
    }
}
