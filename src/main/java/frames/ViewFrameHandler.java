package frames;

import camera.FrameHandler;

import io.gallero.sdk.barcode.ui.BarcodePolygonsStaticView;
import io.gallero.sdk.barcode.ui.BarcodePolygonsView;

/**
 * Copies each camera frame's size, rotation and finder rectangle into a barcode polygon view, so
 * the view can normalize the barcode points of that frame. Never keeps the frame.
 */
public final class ViewFrameHandler extends FrameHandler {
    private final BarcodePolygonsStaticView staticView;
    private final BarcodePolygonsView view;

    public ViewFrameHandler(BarcodePolygonsStaticView view) {
        this.staticView = view;
        this.view = null;
    }

    public ViewFrameHandler(BarcodePolygonsView view) {
        this.staticView = null;
        this.view = view;
    }

    @Override
    public boolean detect(Frame frame) {
        if (staticView != null) {
            BarcodePolygonsStaticView.setFrameWidth(staticView, frame.getWidth());
            BarcodePolygonsStaticView.setFrameHeight(staticView, frame.getHeight());
            BarcodePolygonsStaticView.setOrientation(staticView, frame.getRotation());
            if (frame.getTargetRect() != null) {
                BarcodePolygonsStaticView.setContentRect(staticView, frame.getTargetRect());
            }
        } else {
            view.setFrameWidth(frame.getWidth());
            view.setFrameHeight(frame.getHeight());
            view.setOrientation(frame.getRotation());
            if (frame.getTargetRect() != null) {
                view.setViewBounds(frame.getTargetRect());
            }
        }
        return false;
    }
}
