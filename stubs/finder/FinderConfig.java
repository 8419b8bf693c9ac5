package finder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/*
 * Stand-in for the finder configuration of the embedded Camera-1 helper library (not served): the
 * id of the finder view, read from the camera view's XML attribute app:finder_view_id; NO_ID (no
 * finder) without one.
 */
public final class FinderConfig {
    private final int finderViewId;

    public FinderConfig(Context context, AttributeSet attributes) {
        this.finderViewId = attributes == null ? View.NO_ID
                : attributes.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "finder_view_id", View.NO_ID);
    }

    public int getFinderViewId() {
        return finderViewId;
    }
}
