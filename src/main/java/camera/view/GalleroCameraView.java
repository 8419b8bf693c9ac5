/*
 * Contract for a camera widget: it adds frame handlers and finds them by class, starts the
 * preview, takes pictures, accepts picture, state, open and capture callbacks and notifiers, and
 * takes settings for focus delay, camera facing, zoom, preview scaling, shutter sound and capture
 * quality. CameraView implements it by forwarding each call to another implementation held in a
 * field.
 */
package camera.view;

import android.hardware.camera2.CameraAccessException;

import camera.CameraFacing;
import camera.FrameHandler;
import camera.Actions;
import camera.PictureCallback;
import camera.PreviewLifecycle;
import camera.Notifier;
import camera.ScaleMode;
import camera.Task;
import camera.ZoomRange;

public interface GalleroCameraView {

    <T extends FrameHandler> T getFrameHandler(Class<T> clazz);

    void addFrameHandler(FrameHandler frameHandler);

    void startPreview();

    void setPictureCallback(PictureCallback pictureCallback);

    void setCameraStateCallback(PreviewLifecycle cameraStateCallback);

    void takePicture(boolean shootAfterFocus, boolean autoCapture);

    void addCaptureNotifier(Notifier cameraTakePictureCallback);

    long getDelayAfterFocusCompleteMs();

    void setAutoFocusOnTouch(boolean autoFocusOnTouch);

    /**
     * The only method here that declares a checked exception, CameraAccessException, which callers
     * must handle or pass on.
     */
    void setCameraModule(CameraFacing cameraModule) throws CameraAccessException;

    void setCameraOpenCallback(Actions cameraOpenCallback);

    void setCaptureCallback(Task captureCallback);

    void setDelayAfterFocusCompleteMs(long delayAfterFocusCompleteMs);

    void setForceMaxSnappingQuality(boolean forceMaxSnappingQuality);

    void setForceMaxSnappingSize(boolean forceMaxSnappingSize);

    void setPhysicalZoom(float zoom);

    void setPhysicalZoomRange(ZoomRange zoomRange);

    void setPreviewMode(ScaleMode scaleMode);

    void setShutterSound(boolean enableShutterSound);

    void setSnappingAutoAdjustment(boolean snappingAutoAdjustment);
}
