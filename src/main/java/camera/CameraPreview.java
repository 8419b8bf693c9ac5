package camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.hardware.Camera;

import camerabase.CameraHost;
import camerabase.CameraUtils;
import camerabase.SimpleCameraHost;

import io.gallero.sdk.exceptions.camera.CameraParametersException;
import io.gallero.sdk.util.log.Logger;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import logging.LoggerFactory;

import transaction.PictureTransaction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraPreview extends SimpleCameraHost {

    @Nullable public List<? extends PointF> finderRect;

    public CameraFacing cameraFacing;
    public ScaleMode scaleMode;
    public boolean autoCapture;
    public boolean shutterSoundEnabled;
    public boolean autoFocusEnabled;
    public Camera.ShutterCallback shutterCallback;
    @Nullable public Camera.Size previewSize;
    @Nullable public Camera.Size pictureSize;

    /**
     * Insertion order sets the delivery order; adding the same callback twice has no effect.
     * Guarded by its own monitor.
     */
    @NotNull
    public final Set<PictureCallback> callbacks = new LinkedHashSet<>();

    @NotNull
    public final Logger logger = LoggerFactory.getLogger();

    /**
     * Defaults: back camera, fill scaling, auto-focus and shutter sound on, no finder points.
     * Preview and picture sizes stay null, so they are derived from the camera parameters.
     */
    public CameraPreview(@NotNull final Context context) {
        super(context);

        this.cameraFacing = CameraFacing.BACK;
        this.finderRect = CollectionsKt.emptyList();
        this.autoFocusEnabled = true;
        this.shutterSoundEnabled = true;
        this.shutterCallback = () -> {};
        this.scaleMode = ScaleMode.FILL_IN;
    }

    /**
     * Get the current camera facing.
     *
     * @return the camera facing.
     */
    @NotNull
    public CameraFacing getCameraFacing() {
        return cameraFacing;
    }

    /**
     * Sets enabled state of auto focus functionality
     *
     * @param autoFocusEnabled set to true to enable auto-focus
     */
    public void setAutoFocusEnabled(final boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    /**
     * Set the camera facing.
     *
     * @param cameraFacing facing of the camera.
     */
    public void setCameraFacing(@NotNull final CameraFacing cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /**
     * Sets finder rectangle as list of {@link PointF}-s
     *
     * @param currentFinderRectF current finder rectangle
     */
    public void setFinderRect(@NotNull final List<? extends PointF> currentFinderRectF) {
        // The list is stored by reference, not copied, so later changes to it show up in later
        // deliveries.
        this.finderRect = currentFinderRectF;
    }

    /**
     * Set the preview size (absolutely)
     *
     * @param previewSize size
     */
    public void setPreviewSize(@Nullable final Camera.Size previewSize) {
        this.previewSize = previewSize;
    }

    /**
     * Set the picture capture size (absolutely)
     *
     * @param pictureSize size
     */
    public void setPictureSize(@Nullable final Camera.Size pictureSize) {
        this.pictureSize = pictureSize;
    }

    /**
     * Sets auto capture state
     *
     * @param autoCapture set to true to enable auto-capture
     */
    public void setAutoCapture(boolean autoCapture) {
        this.autoCapture = autoCapture;
    }

    /**
     * Get the scale mode for the camera preview.
     *
     * @return the ScaleMode object.
     */
    @NotNull
    public final ScaleMode getScaleMode() {
        return scaleMode;
    }

    /**
     * Set the scale mode for the camera preview.
     *
     * @param scaleMode the ScaleMode object.
     */
    public final void setScaleMode(@NotNull final ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override
    public void saveImage(@NotNull final PictureTransaction pictureTransaction, @NotNull final byte[] byteArray, int imageOrientation) {
        logger.flush();
        // Same lock as addPictureCallback, so registration cannot modify the set mid-iteration. A
        // callback that adds a callback on this thread still re-enters the lock and breaks the
        // iteration.
        synchronized (callbacks) {
            for (PictureCallback callback : callbacks) {
                // finderRect and autoCapture are read at delivery time, so every callback sees
                // their current values.
                callback.onPictureTaken(byteArray, imageOrientation, finderRect, autoCapture);
            }
        }
    }

    @Override
    public boolean useFullBleedPreview() {
        // Maps FILL_IN to true and FIT_IN to false; a new enum constant falls through to the
        // throw.
        switch (scaleMode) {
            case FIT_IN:
                return false;
            case FILL_IN:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    @Nullable
    public Camera.Size getPreviewSize(final int width, final int height, final int displayOrientation, @NotNull final Camera.Parameters parameters) throws CameraParametersException {
        logger.flush();
        // An explicit previewSize wins; otherwise the result of findBestPreviewSize is returned.
        Camera.Size size = previewSize;
        if (size == null) {
            size = findBestPreviewSize(width, height, displayOrientation, parameters);
        }
        return size;
    }

    @Override
    @Nullable
    public Camera.Size getPictureSize(@Nullable final PictureTransaction pictureTransaction, @NotNull final Camera.Parameters parameters) throws CameraParametersException {
        logger.flush();
        // An explicit pictureSize wins; otherwise the size is derived from the parameters.
        Camera.Size pSize = pictureSize;
        if (pSize == null) {
            pSize = CameraUtils.getLargestPictureSize(parameters);
        }
        return pSize;
    }

    @Override
    @NotNull
    public Camera.Parameters adjustPreviewParameters(@NotNull final Camera.Parameters parameters) {

        logger.flush();
        // super runs first, so the NV21 preview format below overrides anything it set.
        super.adjustPreviewParameters(parameters);
        parameters.setPreviewFormat(ImageFormat.NV21);
        return parameters;
    }

    @Override
    @NotNull
    public CameraHost.RecordingHint getRecordingHint() {
        return CameraHost.RecordingHint.STILL_ONLY;
    }

    @Override
    public void onAutoFocus(boolean success, @NotNull Camera camera) {
        // When auto-focus is disabled, the superclass never sees the focus result.
        if (autoFocusEnabled) {
            super.onAutoFocus(success, camera);
        }
    }

    @NotNull
    @Override
    public Camera.ShutterCallback getShutterCallback() {
        return this.shutterCallback;
    }

    @Override
    public boolean useFrontFacingCamera() {
        // Returns true only for FRONT; a new enum constant falls through to the throw.
        switch (cameraFacing) {
            case BACK:
                return false;
            case FRONT:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Set shutter callback.
     *
     * @param shutterCallback shutter callback.
     */
    public void setShutterCallback(@NotNull Camera.ShutterCallback shutterCallback) {
        this.shutterCallback = shutterCallback;
    }

    /**
     * Set shutter sound.
     *
     * @param enabled shutter sound enabled.
     */
    public void setShutterSoundEnabled(boolean enabled) {
        this.shutterSoundEnabled = enabled;
    }

    @Nullable
    public final Camera.Size findBestPreviewSize(final int width, final int height, final int displayOrientation, @NotNull final Camera.Parameters parameters)
            throws CameraParametersException {

        logger.flush();
        Camera.Size preferredPictureSize = CameraUtils.getLargestPictureSize(parameters);
        // Converted to double so the ratio is not truncated by integer division. Example: 1920 /
        // 1080 gives 1.777…, not 1.
        double pictureWidth = preferredPictureSize.width;
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
        // A null or empty list throws rather than returning null.
        if (supportedSizes == null || supportedSizes.isEmpty()) {
            throw new CameraParametersException("Could not get a list of camera preview sizes. Camera parameters are invalid.");
        }
        return CameraUtils.getBestAspectPreviewSize(supportedSizes, pictureWidth / preferredPictureSize.height);
    }

    /**
     * Adds an instance of {@link PictureCallback} interface to the
     * list of picture callbacks, so that it can handle confirmed pictures.
     *
     * @param pictureCallback an object that implements the {@link PictureCallback} interface
     */
    public final void addPictureCallback(@NotNull PictureCallback pictureCallback) {
        logger.flush();
        synchronized (callbacks) {
            callbacks.add(pictureCallback);
        }
    }
}
