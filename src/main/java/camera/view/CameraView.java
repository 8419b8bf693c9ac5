/*
 * Abstract camera view that implements every GalleroCameraView method by passing it, with the same
 * arguments, to the delegate stored with setGalleroCameraView, so that delegate must be set before
 * those calls. Every forwarding method except getFrameHandler, getDelayAfterFocusCompleteMs and
 * setDelayAfterFocusCompleteMs first runs checkCameraView and throws IllegalStateException while
 * no delegate is set; those three instead return null, return 0 or do nothing. Methods that check
 * their argument reject a null one before the delegate is looked at. The custom lifecycle owner
 * made in the constructor is destroyed on detach, which also needs a delegate, unless
 * setLifecycleOwner has replaced it with an external owner first.
 */
package camera.view;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import camera.CameraFacing;
import camera.FrameHandler;
import camera.Actions;
import camera.PictureCallback;
import camera.PreviewLifecycle;
import camera.Notifier;
import camera.ScaleMode;
import camera.Task;
import camera.ZoomRange;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;

/**
 * FrameLayout that forwards each GalleroCameraView call to galleroCameraView, which most calls
 * require to be set first. It holds either a custom lifecycle, destroyed on detach, or an external
 * one.
 */
public abstract class CameraView extends FrameLayout implements GalleroCameraView {

    /**
     * Delegate that receives every forwarded call; null until setGalleroCameraView runs, and it
     * can be set back to null through the same method.
     */
    public GalleroCameraView galleroCameraView;
    public final AttributeSet attrs;
    /**
     * Set by setLifecycleOwner or setExternalLifecycleOwner and only handed back by this class,
     * which never changes its state.
     */
    public LifecycleOwner externalLifecycleOwner;
    /**
     * Starts as a RESUMED CameraLifecycleOwner; releaseCustomLifecycle destroys it on detach, and
     * once this field is null that release does nothing.
     */
    public CameraLifecycleOwner customLifecycleOwner;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        // Created only here, so a lifecycle in the RESUMED state exists from construction until it
        // is destroyed or replaced.
        customLifecycleOwner = new CameraLifecycleOwner();
    }


    /**
     * Precondition shared by most forwarding methods and by releaseCustomLifecycle: it throws
     * IllegalStateException while no delegate is set, before any call reaches one.
     */
    public final void checkCameraView() {
        if (galleroCameraView == null) {
            throw new IllegalStateException("CameraView is not set");
        }
    }

    // region `GalleroCameraView` delegated methods:

    @Override
    public <T extends FrameHandler> T getFrameHandler(Class<T> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // Read into a local once so the null test and the call use the same reference; with no
        // delegate the result is null rather than an exception.
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        return galleroCameraView != null ? galleroCameraView.getFrameHandler(clazz) : null;
    }

    @Override
    public void addFrameHandler(FrameHandler frameHandler) {
        Intrinsics.checkNotNullParameter(frameHandler, "frameHandler");
        // Throws here when no delegate is set, so a handler added too early is rejected rather
        // than silently dropped.
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.addFrameHandler(frameHandler);
        }
    }

    @Override
    public void startPreview() {
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.startPreview();
        }
    }

    @Override
    public void setPictureCallback(PictureCallback pictureCallback) {
        Intrinsics.checkNotNullParameter(pictureCallback, "pictureCallback");
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setPictureCallback(pictureCallback);
        }
    }


    @Override
    public void setCameraStateCallback(PreviewLifecycle cameraStateCallback) {
        Intrinsics.checkNotNullParameter(cameraStateCallback, "cameraStateCallback");
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setCameraStateCallback(cameraStateCallback);
        }
    }

    @Override
    public void takePicture(boolean shootAfterFocus, boolean autoCapture) {
        // Both flags go to the delegate unchanged; this view adds no focus or capture logic of its
        // own.
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.takePicture(shootAfterFocus, autoCapture);
        }
    }

    @Override
    public void addCaptureNotifier(Notifier cameraTakePictureCallback) {
        Intrinsics.checkNotNullParameter(cameraTakePictureCallback, "cameraTakePictureCallback");
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.addCaptureNotifier(cameraTakePictureCallback);
        }
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public final CameraLifecycleOwner getCustomCameraLifecycleOwner() {
        return this.customLifecycleOwner;
    }

    @Override
    public long getDelayAfterFocusCompleteMs() {
        // Skips checkCameraView: with no delegate the result is 0, which a caller cannot tell
        // apart from a delegate whose delay is 0.
        GalleroCameraView camera = this.galleroCameraView;
        return camera != null ? camera.getDelayAfterFocusCompleteMs() : 0L;
    }

    public final LifecycleOwner getExternalLifecycleOwner() {
        return this.externalLifecycleOwner;
    }

    public final GalleroCameraView getGalleroCameraView() {
        return this.galleroCameraView;
    }

    /**
     * Destroys the custom owner through handleDestroy; needs a delegate, since checkCameraView
     * runs first, and does nothing more once setLifecycleOwner has cleared the custom owner.
     */
    public final void releaseCustomLifecycle() {
        this.checkCameraView();
        CameraLifecycleOwner cameraLifecycleOwner = this.customLifecycleOwner;
        if (cameraLifecycleOwner != null) {
            cameraLifecycleOwner.handleDestroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the custom lifecycle before the framework detach runs; if no delegate was ever
        // set, the check inside throws IllegalStateException from here.
        this.releaseCustomLifecycle();
        super.onDetachedFromWindow();
    }

    @Override
    public void setAutoFocusOnTouch(boolean autoFocusOnTouch) {
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setAutoFocusOnTouch(autoFocusOnTouch);
        }
    }

    @Override
    public void setCameraModule(CameraFacing cameraModule) throws CameraAccessException {
        Intrinsics.checkNotNullParameter(cameraModule, "cameraModule");
        // A CameraAccessException from the delegate reaches the caller unchanged; nothing here
        // catches it.
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setCameraModule(cameraModule);
        }
    }

    @Override
    public void setCameraOpenCallback(Actions cameraOpenCallback) {
        Intrinsics.checkNotNullParameter(cameraOpenCallback, "cameraOpenCallback");
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setCameraOpenCallback(cameraOpenCallback);
        }
    }

    @Override
    public void setCaptureCallback(Task captureCallback) {
        // captureCallback is not null-checked, so a null value reaches the delegate as it is.
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setCaptureCallback(captureCallback);
        }
    }

    /**
     * Replaces only the custom owner and keeps the external one; passing null makes the destroy on
     * detach a no-op.
     */
    public final void setCustomCameraLifecycleOwner(
        CameraLifecycleOwner cameraLifecycleOwner
    ) {
        this.customLifecycleOwner = cameraLifecycleOwner;
    }

    @Override
    public void setDelayAfterFocusCompleteMs(long delayAfterFocusCompleteMs) {
        // No checkCameraView here: with no delegate the value is dropped, so it must be set again
        // after setGalleroCameraView.
        GalleroCameraView camera = this.galleroCameraView;
        if (camera != null) {
            camera.setDelayAfterFocusCompleteMs(delayAfterFocusCompleteMs);
        }
    }

    /**
     * Unlike setLifecycleOwner, keeps the custom owner, so both may be held and the custom one is
     * still destroyed on detach.
     */
    public final void setExternalLifecycleOwner(LifecycleOwner externalLifecycleOwner) {
        this.externalLifecycleOwner = externalLifecycleOwner;
    }

    @Override
    public void setForceMaxSnappingQuality(boolean forceMaxSnappingQuality) {
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setForceMaxSnappingQuality(forceMaxSnappingQuality);
        }
    }

    @Override
    public void setForceMaxSnappingSize(boolean forceMaxSnappingSize) {
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setForceMaxSnappingSize(forceMaxSnappingSize);
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // The custom owner is only dropped, not destroyed, so it stays RESUMED; after this, detach
        // has nothing to release.
        this.customLifecycleOwner = null;
        this.externalLifecycleOwner = lifecycleOwner;
    }

    @Override
    public void setPhysicalZoom(float zoom) {
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setPhysicalZoom(zoom);
        }
    }

    @Override
    public void setPhysicalZoomRange(ZoomRange zoomRange) {
        Intrinsics.checkNotNullParameter(zoomRange, "zoomRange");
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setPhysicalZoomRange(zoomRange);
        }
    }

    @Override
    public void setPreviewMode(ScaleMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setPreviewMode(mode);
        }
    }

    /**
     * Accepts null, after which the checked forwarding methods throw again and the unchecked ones
     * fall back to null, 0 or doing nothing.
     */
    public final void setGalleroCameraView(GalleroCameraView galleroCameraView) {
        this.galleroCameraView = galleroCameraView;
    }

    @Override
    public void setShutterSound(boolean enableShutterSound) {
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setShutterSound(enableShutterSound);
        }
    }

    @Override
    public void setSnappingAutoAdjustment(boolean snappingAutoAdjustment) {
        this.checkCameraView();
        GalleroCameraView galleroCameraView = this.galleroCameraView;
        if (galleroCameraView != null) {
            galleroCameraView.setSnappingAutoAdjustment(snappingAutoAdjustment);
        }
    }

}
