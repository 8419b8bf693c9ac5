/*
 * Shows the CameraX preview and serves frames and pictures through an inner CameraXCamera, which
 * the base CameraView is given as its GalleroCameraView. The constructor wires the controller's
 * image analysis onto a single daemon thread, where analyze converts each frame with toNv21 and
 * offers it to the frame handlers. takePicture asks the controller for an in-memory capture and
 * fans the JPEG out on the main thread. Nothing opens until setLifecycleOwner binds the controller
 * and registers CameraXCamera as a lifecycle observer, whose ON_START and ON_STOP events set the
 * active flag and notify the state callbacks.
 */
package io.gallero.sdk.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import camera.Actions;
import camera.CameraFacing;
import camera.FrameHandler;
import camera.Notifier;
import camera.PictureCallback;
import camera.PreviewLifecycle;
import camera.ScaleMode;
import camera.Task;
import camera.ZoomRange;
import camera.view.CameraView;
import camera.view.GalleroCameraView;
import features.FeatureManager;
import io.gallero.sdk.util.log.Logger;
import license.SdkFeature;
import logging.LoggerFactory;

/**
 * The CameraX-based camera view: a CameraX PreviewView with a LifecycleCameraController bound to
 * the lifecycle owner, so the camera is open while the owner is started. Each analysis frame goes
 * to the frame handlers as NV21; pictures go to the picture callbacks as JPEG. Like the Camera 1
 * view, a started camera is active only with the licence's NoSdkFeature check passed, and every
 * shot needs that feature: without it the shot returns and nothing is captured.
 */
public class GalleroCameraXView extends CameraView {

    private final PreviewView previewView;
    private final LifecycleCameraController controller;
    /**
     * Initialized with the fields, before the constructor body, so it exists when camera::analyze
     * is passed and the camera is registered.
     */
    private final CameraXCamera camera = new CameraXCamera();
    /**
     * One daemon thread: frames are analyzed one at a time in arrival order, and the thread does
     * not keep the process alive.
     */
    private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "camerax-analysis");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Taken once at construction; a logger set later through LoggerFactory.setLogger is not seen
     * by this view.
     */
    private final Logger logger = LoggerFactory.getLogger();
    /**
     * Remembered so a later setLifecycleOwner can detach the observer from it; null until the
     * first call.
     */
    private LifecycleOwner boundOwner;
    /**
     * The last value passed to setFlashEnabled, whether or not it could be applied then.
     */
    private boolean flashEnabled;

    public GalleroCameraXView(Context context) {
        this(context, null);
    }

    public GalleroCameraXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new PreviewView(context);
        // The preview fills this view in both directions.
        addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        controller = new LifecycleCameraController(context);
        previewView.setController(controller);
        // Every analysis frame reaches CameraXCamera.analyze on analysisExecutor's thread.
        controller.setImageAnalysisAnalyzer(analysisExecutor, camera::analyze);
        setGalleroCameraView(camera);
    }

    /**
     * Binds the camera to the owner: open from ON_START, closed from ON_STOP. Call on the main
     * thread.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Detaching from the earlier owner stops its lifecycle events from reaching the camera.
        if (boundOwner != null) {
            boundOwner.getLifecycle().removeObserver(camera);
        }
        boundOwner = lifecycleOwner;
        // The controller observes first, so the camera is open when this view hears ON_RESUME.
        controller.bindToLifecycle(lifecycleOwner);
        lifecycleOwner.getLifecycle().addObserver(camera);
    }

    /**
     * Torch on or off. Kept while the camera is closed; applied now only when an open camera has a
     * flash unit.
     */
    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
        // getCameraInfo is null until the controller has a camera, so the torch is only switched
        // when one is open.
        CameraInfo info = controller.getCameraInfo();
        if (info != null && info.hasFlashUnit()) {
            controller.enableTorch(enabled);
        }
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    /**
     * Takes a picture by hand (not auto-captured).
     */
    public void takePicture(boolean acquireFocus) {
        // Passes autoCapture as false, which each picture callback then receives with the JPEG.
        takePicture(acquireFocus, false);
    }

    /**
     * The GalleroCameraView behind this view.
     */
    private final class CameraXCamera implements GalleroCameraView, LifecycleEventObserver {
        /**
         * LinkedHashSet keeps registration order and ignores a second add of the same object; this
         * set alone is guarded by its own monitor, since analyze reads it on the analysis thread.
         */
        private final Set<FrameHandler> frameHandlers = new LinkedHashSet<>();
        /**
         * Every callback added so far gets each JPEG.
         */
        private final Set<PictureCallback> pictureCallbacks = new LinkedHashSet<>();
        private final Set<Notifier> captureNotifiers = new LinkedHashSet<>();
        private final Set<PreviewLifecycle> stateCallbacks = new LinkedHashSet<>();
        private Actions cameraOpenCallback;
        private Task captureCallback;
        /**
         * True only from an ON_START whose feature check passed until the next ON_STOP; it gates
         * startPreview and decides which state a new state callback is told.
         */
        private boolean active;
        /**
         * Default 20 ms, returned by getDelayAfterFocusCompleteMs.
         */
        private long delayAfterFocusCompleteMs = 20;

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                // The camera opens and onResume is sent even when the check leaves active false.
                active = FeatureManager.getInstance().checkFeature(SdkFeature.NoSdkFeature);
                // A copy is iterated so a callback may add callbacks without breaking the loop.
                for (PreviewLifecycle callback : new ArrayList<>(stateCallbacks)) {
                    callback.onResume();
                }
            } else if (event == Lifecycle.Event.ON_RESUME) {
                // Runs on each ON_RESUME, so the open callback fires again after every pause and
                // resume.
                if (cameraOpenCallback != null) {
                    cameraOpenCallback.run();
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                // Cleared before the pause callbacks run, so they see an inactive camera.
                active = false;
                for (PreviewLifecycle callback : new ArrayList<>(stateCallbacks)) {
                    callback.onPause();
                }
            }
        }

        /**
         * Runs on the analysis thread. Handlers are asked in order until one keeps the frame.
         */
        void analyze(ImageProxy image) {
            byte[] nv21;
            // Size and rotation are read before the image is closed, since an ImageProxy must not
            // be used after close.
            int width = image.getWidth();
            int height = image.getHeight();
            int rotation = image.getImageInfo().getRotationDegrees();
            try {
                nv21 = toNv21(image);
            } finally {
                // Closed even when conversion throws, so CameraX can reuse the buffer and deliver
                // the next frame.
                image.close();
            }
            // Only the NV21 bytes, size and rotation are filled in; the other four arguments are
            // null or 0.
            FrameHandler.Frame frame = new FrameHandler.Frame(nv21, width, height, rotation, null, null, 0, 0);
            List<FrameHandler> handlers;
            synchronized (frameHandlers) {
                // Handlers are copied under the lock and called outside it; a handler added during
                // the loop sees frames from the next one on.
                handlers = new ArrayList<>(frameHandlers);
            }
            for (FrameHandler handler : handlers) {
                // A true result stops the loop: with handlers A then B, B sees the frame only when
                // A returns false.
                if (handler.handle(frame)) {
                    break;
                }
            }
        }

        @Override
        public <T extends FrameHandler> T getFrameHandler(Class<T> clazz) {
            // Returns the first handler in registration order that is an instance of clazz,
            // subclasses included, or null.
            synchronized (frameHandlers) {
                for (FrameHandler handler : frameHandlers) {
                    if (clazz.isInstance(handler)) {
                        return clazz.cast(handler);
                    }
                }
            }
            return null;
        }

        @Override
        public void addFrameHandler(FrameHandler frameHandler) {
            synchronized (frameHandlers) {
                frameHandlers.add(frameHandler);
            }
        }

        /**
         * Goes back to continuous focus, only while started.
         */
        @Override
        public void startPreview() {
            logger.flush();
            // Before ON_START, after ON_STOP or with the feature check failed, nothing is done.
            if (!active) {
                return;
            }
            // getCameraControl is null while no camera is bound.
            CameraControl control = controller.getCameraControl();
            if (control != null) {
                control.cancelFocusAndMetering();
            }
        }

        @Override
        public void setPictureCallback(PictureCallback pictureCallback) {
            // Adds rather than replaces.
            pictureCallbacks.add(pictureCallback);
        }

        @Override
        public void setCameraStateCallback(PreviewLifecycle cameraStateCallback) {
            // The new callback first hears the current state; one registered twice is told the
            // state again but stays in the set once.
            if (active) {
                cameraStateCallback.onResume();
            } else {
                cameraStateCallback.onPause();
            }
            stateCallbacks.add(cameraStateCallback);
        }

        /**
         * Takes a picture. CameraX focuses before each capture itself, so shootAfterFocus needs no
         * step of its own. On the main thread: the capture callback when the capture starts, each
         * picture callback when the JPEG arrives, then (as after a failed shot) the capture
         * notifiers.
         */
        @Override
        public synchronized void takePicture(boolean shootAfterFocus, boolean autoCapture) {
            logger.flush();
            // Checked on every shot, independently of active; without the feature no capture
            // starts and no callback or notifier runs.
            if (!FeatureManager.getInstance().hasFeature(SdkFeature.NoSdkFeature)) {
                return;
            }
            // The controller runs these callbacks on the main thread through the context's main
            // executor.
            controller.takePicture(ContextCompat.getMainExecutor(getContext()), new ImageCapture.OnImageCapturedCallback() {
                @Override
                public void onCaptureStarted() {
                    if (captureCallback != null) {
                        captureCallback.execute();
                    }
                }

                @Override
                public void onCaptureSuccess(ImageProxy image) {
                    // An in-memory capture is a JPEG whose first plane holds the whole encoded
                    // file, so its remaining bytes are copied out.
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] jpeg = new byte[buffer.remaining()];
                    buffer.get(jpeg);
                    // The rotation is not applied to the bytes; callbacks get it alongside.
                    int rotation = image.getImageInfo().getRotationDegrees();
                    // Closed before the callbacks run, which get only the copied bytes.
                    image.close();
                    for (PictureCallback callback : new ArrayList<>(pictureCallbacks)) {
                        callback.onPictureTaken(jpeg, rotation, Collections.emptyList(), autoCapture);
                    }
                    // Notifiers run after success and after an error alike, so once a capture is
                    // submitted they hear that it ended.
                    notifyCaptureFinished();
                }

                @Override
                public void onError(ImageCaptureException exception) {
                    logger.logException(exception);
                    notifyCaptureFinished();
                }
            });
        }

        private void notifyCaptureFinished() {
            // A copy is iterated so a notifier may add notifiers during the loop.
            for (Notifier notifier : new ArrayList<>(captureNotifiers)) {
                notifier.notifyEvent();
            }
        }

        @Override
        public void addCaptureNotifier(Notifier cameraTakePictureCallback) {
            captureNotifiers.add(cameraTakePictureCallback);
        }

        @Override
        public long getDelayAfterFocusCompleteMs() {
            return delayAfterFocusCompleteMs;
        }

        /**
         * Like the other settings below that only log, this changes nothing in this view.
         */
        @Override
        public void setAutoFocusOnTouch(boolean autoFocusOnTouch) {
            logger.logDebug("GalleroCameraView", "CameraX view doesn't support focus on touch");
        }

        @Override
        public void setCameraModule(CameraFacing cameraModule) {
            logger.logDebug("GalleroCameraView", "CameraX view only uses the back camera");
        }

        @Override
        public void setCameraOpenCallback(Actions cameraOpenCallback) {
            this.cameraOpenCallback = cameraOpenCallback;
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
            // true asks for the best image at the cost of speed; false favours a fast shot.
            controller.setImageCaptureMode(forceMaxSnappingQuality
                    ? ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY
                    : ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        }

        @Override
        public void setForceMaxSnappingSize(boolean forceMaxSnappingSize) {
            logger.logDebug("GalleroCameraView", "CameraX view always snaps at full size");
        }

        @Override
        public void setPhysicalZoom(float zoom) {
            logger.logDebug("GalleroCameraView", "CameraX view doesn't support physical zoom");
        }

        @Override
        public void setPhysicalZoomRange(ZoomRange zoomRange) {
            logger.logDebug("GalleroCameraView", "CameraX view doesn't support physical zoom range");
        }

        @Override
        public void setPreviewMode(ScaleMode scaleMode) {
            // Any mode other than FILL_IN gives FIT_CENTER, the whole preview visible inside the
            // view.
            previewView.setScaleType(scaleMode == ScaleMode.FILL_IN
                    ? PreviewView.ScaleType.FILL_CENTER
                    : PreviewView.ScaleType.FIT_CENTER);
        }

        @Override
        public void setShutterSound(boolean enableShutterSound) {
            logger.logDebug("GalleroCameraView", "CameraX view plays no shutter sound");
        }

        @Override
        public void setSnappingAutoAdjustment(boolean snappingAutoAdjustment) {
            logger.logDebug("GalleroCameraView", "CameraX view doesn't support snapping auto adjustment");
        }
    }

    /**
     * YUV_420_888 planes (any row and pixel stride) to NV21: the Y rows, then V and U interleaved.
     */
    static byte[] toNv21(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // For 640x480: 307200 Y bytes plus 2 * 320 * 240 = 153600 chroma bytes, 460800 in all; odd
        // sizes drop the last chroma column or row.
        byte[] nv21 = new byte[width * height + 2 * (width / 2) * (height / 2)];
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        int out = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Index row * rowStride + col * pixelStride skips row padding and interleaving;
                // with rowStride 704 for width 640, each row's last 64 bytes are skipped.
                nv21[out++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        // Chroma is subsampled 2x2: height / 2 rows of width / 2 samples.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // NV21 puts V before U in each pair.
                nv21[out++] = v.get(row * planes[2].getRowStride() + col * planes[2].getPixelStride());
                nv21[out++] = u.get(row * planes[1].getRowStride() + col * planes[1].getPixelStride());
            }
        }
        return nv21;
    }
}
