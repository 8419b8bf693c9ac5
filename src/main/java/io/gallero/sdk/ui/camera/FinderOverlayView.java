package io.gallero.sdk.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import finder.FinderMarker;

/**
 * The finder outline next to the camera view. Its overlay paddings (pixels) shrink the finder
 * rectangle the camera reports to its frame handlers.
 */
public class FinderOverlayView extends View implements FinderMarker {
    private int overlayLeftPadding;
    private int overlayTopPadding;
    private int overlayRightPadding;
    private int overlayBottomPadding;

    public FinderOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOverlayLeftPadding() {
        return overlayLeftPadding;
    }

    public int getOverlayTopPadding() {
        return overlayTopPadding;
    }

    public int getOverlayRightPadding() {
        return overlayRightPadding;
    }

    public int getOverlayBottomPadding() {
        return overlayBottomPadding;
    }
}
