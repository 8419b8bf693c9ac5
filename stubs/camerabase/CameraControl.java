package camerabase;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.gallero.sdk.exceptions.camera.CameraParametersException;

import transaction.PictureTransaction;

/*
 * Stand-in for the camera view of the embedded Camera-1 helper library (not served): a ViewGroup
 * whose child 0 is the preview surface, driving an android.hardware.Camera with the policy of its
 * camera host (SimpleCameraHost). resume() opens the camera and starts the preview, pause() releases it.
 */
public class CameraControl extends ViewGroup implements Camera.AutoFocusCallback, SurfaceHolder.Callback {
    private final SurfaceView surface;
    private boolean surfaceReady;
    private SimpleCameraHost cameraHost;
    private Camera camera;
    private int cameraId = -1;
    private boolean previewing;
    private Camera.Size previewSize;
    private Camera.Size defaultPictureSize;
    private Camera.Size defaultPreviewSize;
    private int displayOrientation;
    private int pictureOrientation;

    public CameraControl(Context context) {
        super(context);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, 0);
    }

    public SimpleCameraHost getCameraHost() {
        return cameraHost;
    }

    public void setCameraHost(SimpleCameraHost cameraHost) {
        this.cameraHost = cameraHost;
    }

    /** The open camera's parameters; null while no camera is open or they cannot be read. */
    public Camera.Parameters getCameraParameters() {
        try {
            return camera == null ? null : camera.getParameters();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Writes the parameters on the UI thread. */
    public void setCameraParameters(final Camera.Parameters parameters) {
        post(() -> setCameraParametersSync(parameters));
    }

    public void setCameraParametersSync(Camera.Parameters parameters) {
        if (camera != null && parameters != null) {
            camera.setParameters(parameters);
        }
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public void setDefaultPictureSize(Camera.Size size) {
        this.defaultPictureSize = size;
    }

    public void setDefaultPreviewSize(Camera.Size size) {
        this.defaultPreviewSize = size;
    }

    /** Opens the host's camera, sets it up and starts the preview. */
    public void resume() {
        if (camera != null) {
            return;
        }
        cameraId = cameraHost.getCameraId();
        camera = Camera.open(cameraId);
        computeOrientations();
        camera.setDisplayOrientation(displayOrientation);
        Camera.Parameters parameters = camera.getParameters();
        try {
            int width = Math.max(getWidth(), 1);
            int height = Math.max(getHeight(), 1);
            Camera.Size size = cameraHost.getPreviewSize(width, height, displayOrientation, parameters);
            previewSize = size != null ? size : defaultPreviewSize != null ? defaultPreviewSize : parameters.getPreviewSize();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Camera.Size picture = cameraHost.getPictureSize(null, parameters);
            if (picture == null) {
                picture = defaultPictureSize;
            }
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
        } catch (CameraParametersException e) {
            previewSize = parameters.getPreviewSize();
        }
        camera.setParameters(cameraHost.adjustPreviewParameters(parameters));
        attachCamera(camera);
        if (surfaceReady) {
            setPreviewDisplay();
        }
        startPreview();
        refreshPreview();
        requestLayout();
    }

    /** Stops the preview and releases the camera. */
    public void pause() {
        if (camera == null) {
            return;
        }
        stopPreview();
        camera.release();
        camera = null;
    }

    /** Called with the camera once it is open and set up. */
    public void attachCamera(Camera camera) {
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    /** Starts the preview again after a shot. */
    public void resumePreview() {
        startPreview();
    }

    /** The preview's setup changed (sizes, parameters): lays the surface out again. */
    public void refreshPreview() {
        requestLayout();
    }

    /** Whether an autofocus run can start. */
    public boolean canFocus() {
        return camera != null && previewing;
    }

    /** Starts one autofocus run; its end goes to onAutoFocus. */
    public void focus() {
        if (canFocus()) {
            try {
                camera.autoFocus(this);
            } catch (RuntimeException e) {
                onAutoFocus(false, camera);
            }
        }
    }

    /** Cancels a running autofocus. */
    public void resetFocus() {
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        cameraHost.onAutoFocus(success, camera);
    }

    /**
     * Takes the picture: its JPEG bytes go to the host with the rotation that makes them upright;
     * then the preview restarts unless the transaction is single-shot.
     */
    public void startTransaction(final PictureTransaction xact) {
        if (camera == null || !previewing) {
            throw new IllegalStateException("Preview is not running");
        }
        if (xact.flashMode != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(xact.flashMode)) {
                parameters.setFlashMode(xact.flashMode);
                camera.setParameters(parameters);
            }
        }
        previewing = false;
        camera.takePicture(cameraHost.getShutterCallback(), null, (data, cam) -> {
            cameraHost.saveImage(xact, data, pictureOrientation);
            if (!xact.singleShot) {
                startPreview();
                refreshPreview();
            }
        });
    }

    /** A zoom change to a zoom index; its callback runs once the zoom is set. */
    public ZoomTask createZoomTask(int zoomLevel) {
        return new ZoomTask(zoomLevel);
    }

    public void setPreviewCallback(final Camera.PreviewCallback callback) {
        post(() -> setPreviewCallbackSync(callback));
    }

    /** Frames go to the callback in buffers added with addFrameBuffer. */
    public void setPreviewCallbackSync(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(callback);
        }
    }

    public void addFrameBuffer(byte[] buffer) {
        if (camera != null) {
            camera.addCallbackBuffer(buffer);
        }
    }

    /** Hands a frame buffer back to the camera for the next frame. */
    public void emitFrame(byte[] buffer) {
        addFrameBuffer(buffer);
    }

    private void setPreviewDisplay() {
        try {
            camera.setPreviewDisplay(surface.getHolder());
        } catch (java.io.IOException | RuntimeException e) {
            // the preview then runs without a display
        }
    }

    private void computeOrientations() {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: degrees = 0;
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            info.orientation = 90;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            pictureOrientation = (info.orientation + degrees) % 360;
            displayOrientation = (360 - pictureOrientation) % 360;
        } else {
            pictureOrientation = (info.orientation - degrees + 360) % 360;
            displayOrientation = pictureOrientation;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * The surface is centred and keeps the preview's aspect ratio (turned by the display
     * orientation): covering this view when the host wants full bleed, else inside it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int childWidth = width;
        int childHeight = height;
        if (previewSize != null && width > 0 && height > 0) {
            boolean turned = displayOrientation % 180 != 0;
            int previewWidth = turned ? previewSize.height : previewSize.width;
            int previewHeight = turned ? previewSize.width : previewSize.height;
            float scaleX = (float) width / previewWidth;
            float scaleY = (float) height / previewHeight;
            float scale = cameraHost != null && cameraHost.useFullBleedPreview() ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            childWidth = Math.round(previewWidth * scale);
            childHeight = Math.round(previewHeight * scale);
        }
        View child = getChildAt(0);
        int l = (width - childWidth) / 2;
        int t = (height - childHeight) / 2;
        child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        child.layout(l, t, l + childWidth, t + childHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /** Sets the camera's zoom index, then runs the callback. */
    public final class ZoomTask {
        private final int zoomLevel;
        public Runnable callback;

        ZoomTask(int zoomLevel) {
            this.zoomLevel = zoomLevel;
        }

        public void start() {
            Camera.Parameters parameters = getCameraParameters();
            if (parameters != null && parameters.isZoomSupported()) {
                parameters.setZoom(Math.max(0, Math.min(zoomLevel, parameters.getMaxZoom())));
                camera.setParameters(parameters);
            }
            if (callback != null) {
                callback.run();
            }
        }
    }
}
