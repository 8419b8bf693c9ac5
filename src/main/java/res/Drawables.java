package res;

import cropper.R;

/** The drawable resources the SDK views read. */
public final class Drawables {
    public static final int barcodeButtonIcon = R.drawable.barcode_button_icon;

    private Drawables() {
    }
}
