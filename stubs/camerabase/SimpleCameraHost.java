package camerabase;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaActionSound;

import io.gallero.sdk.exceptions.camera.CameraParametersException;

import transaction.PictureTransaction;

/*
 * Stand-in for the base camera host of the embedded Camera-1 helper library (not served): the
 * policy a camera.CameraPreview subclass overrides for camerabase.CameraControl. Method names are
 * the ones CameraPreview overrides; each says what it decides.
 */
public class SimpleCameraHost implements CameraHost, Camera.AutoFocusCallback {
    protected final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    /** The id of the first camera facing the way useFrontFacingCamera() asks for; 0 when none matches. */
    public int getCameraId() {
        boolean front = useFrontFacingCamera();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                return id;
            }
        }
        return 0;
    }

    /** A picture was taken: its JPEG bytes and the rotation that makes it upright. */
    public void saveImage(PictureTransaction xact, byte[] image, int imageOrientation) {
    }

    /** Whether the preview fills the view (cropping) rather than fitting inside it. */
    public boolean useFullBleedPreview() {
        return true;
    }

    /** The preview size for a view of width x height at the given display orientation. */
    public Camera.Size getPreviewSize(int width, int height, int displayOrientation, Camera.Parameters parameters) throws CameraParametersException {
        return CameraUtils.getBestAspectPreviewSize(parameters.getSupportedPreviewSizes(), (double) width / height);
    }

    /** The picture size for a transaction (null: any). */
    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) throws CameraParametersException {
        return CameraUtils.getLargestPictureSize(parameters);
    }

    /** Last changes to the parameters before the preview starts. */
    public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
        parameters.setRecordingHint(getRecordingHint() != RecordingHint.STILL_ONLY);
        return parameters;
    }

    /** The recording hint. */
    public RecordingHint getRecordingHint() {
        return RecordingHint.ANY;
    }

    /** An autofocus run ended: a successful one plays the focus sound. */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            new MediaActionSound().play(MediaActionSound.FOCUS_COMPLETE);
        }
    }

    /** Called at the moment of the shot. */
    public Camera.ShutterCallback getShutterCallback() {
        return null;
    }

    /** Whether the front camera is used. */
    public boolean useFrontFacingCamera() {
        return false;
    }
}
