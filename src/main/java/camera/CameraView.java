/*
 * Hosts a legacy android.hardware.Camera preview view with a flash overlay on top, and runs
 * captures through a three-state machine whose results go out to registered listeners. start() and
 * stop() set the active flag that gates preview refresh, focus and shooting, and they tell
 * lifecycle listeners onResume or onPause. A capture starts in takePicture. It either shoots at
 * once or starts focus and lets the AutoFocusListener shoot after a delay. Every capture ends in
 * the internal picture callback, a failed transaction or a reset. Each of these returns the state
 * to IDLE and notifies capture listeners.
 */
package camera;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import camera.view.GalleroCameraView;

import transaction.PictureTransaction;

import kotlin.collections.CollectionsKt;

import features.FeatureManager;

import finder.FinderConfig;

import io.gallero.sdk.camera.SnapFlashView;
import io.gallero.sdk.util.log.Logger;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import license.SdkFeature;

import logging.LoggerFactory;

import threading.ThreadChecker;

public final class CameraView extends FrameLayout implements GalleroCameraView {
    /**
     * IDLE means no capture is in flight. PENDING_SHOOT means focus was started and the shot waits
     * for focus to complete. SHOOTING means a picture transaction was started and its picture
     * callback has not yet arrived.
     */
    public enum CaptureState { IDLE, PENDING_SHOOT, SHOOTING }

    public CwacCameraView cameraView;
    public CameraPreview cameraHost;
    /**
     * Insertion-ordered sets: listeners are notified in registration order, and registering the
     * same instance twice adds nothing.
     */
    public final Set<PreviewLifecycle> stateCallbacks;
    public final Set<Notifier> pictureCallbacks;
    /**
     * Set by start() from the feature check and cleared by stop(). While it is false,
     * startPreview, takePicture and startCapture stop at their early checks.
     */
    public boolean active;
    /**
     * Client task run from the internal picture callback after each picture arrives, before the
     * state returns to IDLE; it may be null.
     */
    public Task captureCallback;
    public final FinderConfig finderConfig;
    public final Logger logger;

    public SnapFlashView snapAnimationView;
    public CaptureState state;
    /**
     * Milliseconds the AutoFocusListener waits after focus completes before it shoots or resets;
     * the default is 20.
     */
    public long delayAfterFocusCompleteMs;

    public CameraView(Context context) {
        this(context, null);
    }

    /**
     * Fields are assigned before initialize runs, because initialize reads finderConfig through
     * getFinderViewId and calls setPictureCallback, which uses logger.
     */
    public CameraView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.finderConfig = new FinderConfig(context, attributes);
        this.state = CaptureState.IDLE;
        this.stateCallbacks = new LinkedHashSet<>();
        this.pictureCallbacks = new LinkedHashSet<>();
        this.logger = LoggerFactory.getLogger();
        this.delayAfterFocusCompleteMs = 20;
        initialize(context);
    }

    @Override
    public void addFrameHandler(FrameHandler frameHandler) {
        cameraView.getPreviewBuffer().register(frameHandler);
    }

    @Override
    public <T extends FrameHandler> T getFrameHandler(Class<T> clazz) {
        return cameraView.getPreviewBuffer().getService(clazz);
    }

    @Override
    public void startPreview() {
        logger.flush();
        if (!active) { return; }
        cameraView.refreshParameters();
    }

    @Override
    public void setPictureCallback(PictureCallback pictureCallback) {
        logger.flush();
        cameraView.addPictureCallback(pictureCallback);
    }

    @Override
    public void setCameraStateCallback(PreviewLifecycle cameraStateCallback) {
        logger.flush();
        // Replays the current lifecycle state to the new listener at once, so it does not have to
        // wait for the next start() or stop().
        if (active) {
            cameraStateCallback.onResume();
        } else {
            cameraStateCallback.onPause();
        }
        stateCallbacks.add(cameraStateCallback);
    }

    @Override
    synchronized public void takePicture(boolean shootAfterFocus, boolean autoCapture) {
        logger.flush();
        cameraHost.setAutoCapture(autoCapture);
        // Returns right after storing the auto-capture flag unless the feature manager reports
        // SdkFeature.NoSdkFeature.
        if (!FeatureManager.getInstance().hasFeature(SdkFeature.NoSdkFeature)) { return; }

        if (state != CaptureState.IDLE) {
            state = CaptureState.IDLE;
            notifyPictureCallbacks();
        }
        if (!active) { return; }

        // Example: takePicture(true, false) sets PENDING_SHOOT and starts focus. When focus
        // completes, the AutoFocusListener waits delayAfterFocusCompleteMs (20 by default) and
        // then calls shootInternal.
        if (shootAfterFocus) {
            state = CaptureState.PENDING_SHOOT;
            startCapture();
        } else {
            shootInternal();
        }
    }

    @Override
    public void addCaptureNotifier(Notifier cameraTakePictureCallback) {
        logger.flush();
        pictureCallbacks.add(cameraTakePictureCallback);
    }

    @Override
    public long getDelayAfterFocusCompleteMs() {
        return delayAfterFocusCompleteMs;
    }

    public int getFinderViewId() {
        return finderConfig.getFinderViewId();
    }

    public final ServiceLocator getPreviewBuffer() {
        return cameraView.getPreviewBuffer();
    }

    public final List<Camera.Size> getSupportedPictureSizes() {
        logger.flush();
        Camera.Parameters parameters = cameraView.getCameraParameters();
        // The parameters can be null, and so can the size list. Either case yields an empty list
        // instead of null, here and in getSupportedPreviewSizes.
        List<Camera.Size> sizes = parameters != null ? parameters.getSupportedPictureSizes() : null;
        return sizes != null ? sizes : CollectionsKt.emptyList();
    }

    public final List<Camera.Size> getSupportedPreviewSizes() {
        logger.flush();
        Camera.Parameters parameters = cameraView.getCameraParameters();
        List<Camera.Size> sizes = parameters != null ? parameters.getSupportedPreviewSizes() : null;
        return sizes != null ? sizes : CollectionsKt.emptyList();
    }

    public final void notifyPaused() {
        Iterator<PreviewLifecycle> callbacks = stateCallbacks.iterator();
        while (callbacks.hasNext()) { callbacks.next().onPause(); }
    }

    /**
     * Adds the camera view at index 0, filling the layout, and the flash overlay at index 1 above
     * it. onLayout relies on this order and treats child 0 as the preview and every later child as
     * an overlay.
     */
    public final void initialize(Context context) {
        FeatureManager.getInstance().hasFeature(SdkFeature.NoSdkFeature);
        this.snapAnimationView = new SnapFlashView(context, null);
        this.cameraView = new CwacCameraView(context);
        this.cameraHost = new CameraPreview(context);
        this.cameraView.setCameraHost(this.cameraHost);
        this.cameraView.setAutofocusCallback(new AutoFocusListener());
        this.cameraView.setFinderViewId(this.getFinderViewId());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(this.cameraView, 0, layoutParams);

        this.addView(this.snapAnimationView, 1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Ends each capture by running the client task, returning to IDLE and then notifying
        // capture listeners, so those listeners already see IDLE.
        this.setPictureCallback(new PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] image, int imageOrientation, final List<? extends PointF> finderRect, final boolean autoCapture) {
                Task captureCallback = CameraView.this.captureCallback;
                if (captureCallback != null) {
                    captureCallback.execute();
                }
                state = CaptureState.IDLE;
                notifyPictureCallbacks();
            }
        });
        // View.post puts the flash animation on the UI thread, whichever thread runs this task.
        this.cameraView.setCaptureCallback(new Task() {
            @Override
            public void execute() {
                CameraView.this.post(() -> showSnapFlash(CameraView.this));
            }

            private void showSnapFlash(CameraView owner) {
                owner.snapAnimationView.showFlash();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running flash once the view leaves the window.
        this.snapAnimationView.cancelFlash();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        logger.flush();
        super.onLayout(changed, left, top, right, bottom);
        // Overlays line up with the camera view's first child, not with this layout. If the camera
        // view has no child yet, the overlays keep the default FrameLayout placement.
        View childAt = this.cameraView.getChildAt(0);
        if (childAt == null) {
            return;
        }

        int childCount = this.getChildCount();
        // Overlays may be at most the preview's size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childAt.getWidth(), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childAt.getHeight(), MeasureSpec.AT_MOST);

        // Starts at 1 to skip the camera view at index 0. Each remaining child is measured no
        // larger than the preview child and placed on its exact bounds. Example: a preview child
        // at 0,140 to 1080,1580 gives overlays at most 1080 by 1440, laid out on those bounds.
        for (int index = 1; index < childCount; ++index) {
            View child = this.getChildAt(index);
            if (!(child instanceof CwacCameraView)) {
                child.measure(childWidthSpec, childHeightSpec);
                child.layout(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom());
            }
        }
    }

    /**
     * Only starts focus. The shot itself comes from the AutoFocusListener, and only while the
     * state is PENDING_SHOOT.
     */
    public void startCapture() {
        logger.flush();
        if (!active) {
            return;
        }
        this.cameraView.focus();
    }

    public final void notifyResumed() {
        Iterator<PreviewLifecycle> callbacks = stateCallbacks.iterator();
        while (callbacks.hasNext()) { callbacks.next().onResume(); }
    }

    public final void notifyPictureCallbacks() {
        Iterator<Notifier> callbacks = pictureCallbacks.iterator();
        // Listeners run in registration order on the calling thread, which may be the UI thread or
        // the caller of takePicture.
        while (callbacks.hasNext()) { callbacks.next().notifyEvent(); }
    }

    @Override
    public void setAutoFocusOnTouch(boolean autoFocusOnTouch) {
        this.cameraView.setAutoFocusOnTouch(autoFocusOnTouch);
    }

    public final void setAutoFocusSound(boolean enabled) {
        logger.flush();
        this.cameraHost.setAutoFocusEnabled(enabled);
    }

    @Override
    public void setCameraModule(CameraFacing cameraFacing) {
        logger.flush();
        this.cameraView.setCameraModule(cameraFacing);
    }

    @Override
    public void setCameraOpenCallback(Actions callback) {
        logger.flush();
        this.cameraView.setCameraOpenCallback(callback);
    }

    @Override
    public void setCaptureCallback(Task captureCallback) {
        this.captureCallback = captureCallback;
    }

    @Override
    public void setDelayAfterFocusCompleteMs(long delayAfterFocusCompleteMs) {
        this.delayAfterFocusCompleteMs = delayAfterFocusCompleteMs;
    }

    @Override
    public void setForceMaxSnappingQuality(boolean forceMaxSnappingQuality) {
        // This setter and the other unsupported ones below only log that the legacy Camera API
        // lacks the option; the value is ignored.
        logger.logDebug("GalleroCameraView", "Camera 1 API doesn't support forced max snapping quality");
    }

    @Override
    public void setForceMaxSnappingSize(boolean forceMaxSnappingSize) {
        logger.logDebug("GalleroCameraView", "Camera 1 API doesn't support forced max snapping size");
    }

    @Override
    public void setPhysicalZoom(float level) {
        logger.flush();
        this.cameraView.setAbsoluteZoomValue(level);
    }

    @Override
    public void setPhysicalZoomRange(ZoomRange zoomRange) {
        logger.logDebug("GalleroCameraView", "Camera 1 API doesn't support physical zoom range!");
    }

    public final void setPictureSize(Camera.Size size) {
        logger.flush();
        this.cameraHost.setPictureSize(size);
        this.cameraView.setDefaultPictureSize(size);
    }

    @Override
    public void setPreviewMode(ScaleMode mode) {
        logger.flush();
        this.cameraHost.setScaleMode(mode);
    }

    public final void setPreviewSize(Camera.Size size) {
        logger.flush();
        this.cameraHost.setPreviewSize(size);
        this.cameraView.setDefaultPreviewSize(size);
    }

    @Override
    public void setShutterSound(boolean enabled) {
        logger.flush();
        this.cameraHost.setShutterSoundEnabled(enabled);
        this.cameraView.setShutterSound(enabled);
    }

    @Override
    public void setSnappingAutoAdjustment(boolean snappingAutoAdjustment) {
        logger.logDebug("GalleroCameraView", "Camera 1 API doesn't support snapping auto adjustment");
    }

    /**
     * The UI zoom level goes straight to physical zoom, with no conversion.
     */
    public void setUiZoomLevel(float level) {
        setPhysicalZoom(level);
    }

    public final void shootInternal() {
        // SHOOTING is set before the transaction, so a concurrent takePicture sees a busy
        // capture and resets it.
        state = CaptureState.SHOOTING;
        try {
            // The parameters may be null, in which case the transaction keeps its own flash mode.
            final Camera.Parameters parameters = this.cameraView.getCameraParameters();
            PictureTransaction pictureTransaction = new PictureTransaction(cameraHost);
            // Asks for the encoded bytes only, with no decoded bitmap, and for a single shot.
            pictureTransaction.bitmapNeeded = false;
            pictureTransaction.bytesNeeded = true;
            pictureTransaction.singleShot = true;
            if (parameters != null) {
                pictureTransaction.flashMode = parameters.getFlashMode();
            }
            this.cameraView.startTransaction(pictureTransaction);
        } catch (IllegalStateException e) {
            state = CaptureState.IDLE;
            this.notifyPictureCallbacks();
        }
    }

    public final void stop() {
        // Main thread only. Repeated calls do nothing until start() runs again. Lifecycle
        // listeners get onPause after the camera view pauses.
        ThreadChecker.assertMainThread();
        logger.flush();
        if (!active) { return; }
        active = false;
        state = CaptureState.IDLE;
        cameraView.pause();
        notifyPaused();
    }

    public final void start() {
        // Main thread only. active takes the feature check's result, and the camera view is
        // resumed and listeners get onResume either way. If the check fails, active stays false,
        // so a later start() runs through again.
        ThreadChecker.assertMainThread();
        logger.flush();
        if (active) { return; }
        active = FeatureManager.getInstance().checkFeature(SdkFeature.NoSdkFeature);
        state = CaptureState.IDLE;
        cameraView.resume();
        notifyResumed();
    }

    public final class AutoFocusListener implements CwacCameraView.AutofocusCallback {
        @Override
        public void onFocusChanged() {
            logger.flush();
            // The decision is posted with a delay on this view's handler, so it runs on the UI
            // thread after delayAfterFocusCompleteMs.
            postDelayed(() -> onAutoFocusDelayElapsed(CameraView.this), getDelayAfterFocusCompleteMs());
        }

        /**
         * Only a capture armed by takePicture shoots here. Touch focus, or a focus that
         * completes after stop() has reset the state, only returns to IDLE and notifies.
         */
        private void onAutoFocusDelayElapsed(final CameraView cv) {
            if (cv.state == CaptureState.PENDING_SHOOT) {
                cv.shootInternal();
            } else {
                cv.state = CaptureState.IDLE;
                cv.notifyPictureCallbacks();
            }
        }

    }

}
