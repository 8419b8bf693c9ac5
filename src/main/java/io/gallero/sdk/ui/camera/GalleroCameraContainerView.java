/*
 * Hosts one camera implementation at a time, either a CameraX-based view or a CWAC-based
 * camera.CameraView, chosen through setCameraType, and forwards frame handlers, focus delay and
 * zoom to whichever one is current. Changing the type removes the existing camera children, builds
 * the new view, registers it with setGalleroCameraView and inserts it as the first child so that
 * other children stay above it. The CameraX view follows the external lifecycle owner, or the
 * custom one when there is none. The CWAC view is started and stopped by an observer on the custom
 * lifecycle. The camera-open callback is re-posted through the view's message queue, with a 300 ms
 * delay for CWAC.
 */
package io.gallero.sdk.ui.camera;

import androidx.core.view.ViewGroupKt;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.NoWhenBranchMatchedException;

import java.util.Iterator;

import camera.Actions;
import camera.FrameHandler;

import camera.view.CameraLifecycleOwner;
import camera.view.CameraView;
import camera.view.GalleroCameraView;

/**
 * A universal View which serves as a container for either CWAC Camera-based view or CameraX-based
 * view.
 */
public class GalleroCameraContainerView extends CameraView {

    public static final Companion Companion = new Companion();

    /**
     * Stays null until setCameraType is called; the open callback throws if the camera opens while
     * it is still null.
     */
    public CameraType cameraType;

    /**
     * The custom lifecycle the current CWAC view follows, and its observer; null without one.
     */
    private Lifecycle cwacLifecycle;
    /**
     * Set only for a CWAC view that has a custom lifecycle owner, and cleared when that view is
     * removed.
     */
    private CameraLifecycleObserver cwacLifecycleObserver;

    public GalleroCameraContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public <T extends FrameHandler> T getFrameHandler(Class<T> clazz) {
        GalleroCameraView galleroCameraView =  getGalleroCameraView();
        if (galleroCameraView != null) {
            return galleroCameraView.getFrameHandler(clazz);
        }
        return null;
    }

    public final CameraType getCameraType() {
        return cameraType;
    }

    @Override
    public long getDelayAfterFocusCompleteMs() {
        GalleroCameraView galleroCameraView =  getGalleroCameraView();
        if (galleroCameraView != null) {
            return galleroCameraView.getDelayAfterFocusCompleteMs();
        }
        return 0L;
    }

    @Override
    public void setCameraOpenCallback(Actions cameraOpenCallback) {
        // The camera type is read when the camera opens, not when the callback is set, so a later
        // type change decides the delay.
        super.setCameraOpenCallback(new Actions() {
            @Override
            public final void run() {
                CameraType type = getCameraType();
                if (type == null) {
                    throw new IllegalStateException("Unknown camera type: " + getCameraType());
                }
                switch (type) {
                    case CWAC_CAMERA: {
                        // The CWAC path runs the callback 300 ms later, while CameraX runs it on
                        // the next pass of the message queue.
                        postDelayed(() -> cameraOpenCallback.run(), 300L);
                        break;
                    }
                    case CAMERA_X: {
                        post(() -> cameraOpenCallback.run());
                        break;

                    }
                    default:
                        throw new IllegalStateException("Unknown camera type: " + getCameraType());
                }
            }
        });
    }

    /**
     * The field is assigned before the views are swapped. Setting the current value again does
     * nothing, and setting null only removes the camera views.
     */
    public final void setCameraType(CameraType value) throws CameraAccessException {
        CameraType t = cameraType;
        cameraType = value;
        if (t != value) {
            // remove views
            for (Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator(); iterator.hasNext(); ) {
                View view = iterator.next();
                // Only camera views are removed; overlays and any other children stay in place.
                if (!(view instanceof GalleroCameraXView) && !(view instanceof camera.CameraView)) {
                    continue;
                }
                if (cwacLifecycleObserver != null) {
                    // The removed CWAC view stops now, as its observer no longer gets ON_STOP.
                    cwacLifecycle.removeObserver(cwacLifecycleObserver);
                    cwacLifecycleObserver.cameraView.stop();
                    cwacLifecycleObserver = null;
                }
                removeView(view);
            }

            if (null != value) {
                FrameLayout cameraView;
                GalleroCameraView cv;
                switch (value) {
                    case CAMERA_X: {
                        Context context = getContext();

                        GalleroCameraXView cameraXView = new GalleroCameraXView(context);
                        cameraView = cameraXView;
                        cv = cameraXView;
                        LifecycleOwner externalLifecycleOwner = getExternalLifecycleOwner();
                        // The external owner takes precedence, and the custom owner is used only
                        // when no external one is available.
                        cameraXView.setLifecycleOwner(
                                externalLifecycleOwner == null
                                        ? getCustomCameraLifecycleOwner()
                                        : externalLifecycleOwner
                        );
                        break;
                    }
                    case CWAC_CAMERA: {
                        Context context = getContext();

                        camera.CameraView cameraV = new camera.CameraView(context);
                        cameraView = cameraV;
                        cv = cameraV;
                        CameraLifecycleOwner customCameraLifecycleOwner = getCustomCameraLifecycleOwner();
                        // start and stop the CWAC camera along with the custom lifecycle owner
                        if (customCameraLifecycleOwner != null) {
                            // The lifecycle is kept so that removing this view later can detach
                            // its observer. Without a custom owner, this class never starts the
                            // CWAC view.
                            cwacLifecycle = customCameraLifecycleOwner.getLifecycle();
                            cwacLifecycleObserver = new CameraLifecycleObserver(cameraV);
                            cwacLifecycle.addObserver(cwacLifecycleObserver);
                        }
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The new view is registered before it is added, so the forwarding methods reach
                // it immediately.
                setGalleroCameraView(cv);

                // add the camera view as the first child
                addView(cameraView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void setDelayAfterFocusCompleteMs(long delayAfterFocusCompleteMs) {
        GalleroCameraView galleroCameraView =  getGalleroCameraView();
        if (galleroCameraView != null) {
            galleroCameraView.setDelayAfterFocusCompleteMs(delayAfterFocusCompleteMs);
        }
    }

    @Override
    public void setPhysicalZoom(float zoom) {
        GalleroCameraView galleroCameraView =  getGalleroCameraView();
        if (galleroCameraView != null) {
            galleroCameraView.setPhysicalZoom(zoom);
        }
    }

    /**
     * Relays lifecycle events to one CWAC view: ON_START starts it and ON_STOP stops it. A
     * registry replays the events up to the current state when an observer is added, so adding it
     * to an already started lifecycle starts the camera immediately.
     */
    public static final class CameraLifecycleObserver implements LifecycleObserver {

        public final camera.CameraView cameraView;

        public CameraLifecycleObserver(camera.CameraView cameraView) {
            this.cameraView = cameraView;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public final void onStart(LifecycleOwner lifecycleOwner) {
            cameraView.start();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public final void onStop(LifecycleOwner lifecycleOwner) {
            cameraView.stop();
        }
    }

    public static final class Companion {

        public Companion() {
        }
    }


    /**
     * Used to specify which camera internals to use
     */
    public enum CameraType {
        /**
         * CWAC Camera-based internals.
         */
        CWAC_CAMERA,
        /**
         * CameraX-based internals.
         */
        CAMERA_X
    }
}
