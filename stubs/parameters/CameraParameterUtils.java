package parameters;

import android.hardware.Camera;

import java.util.List;

/*
 * Stand-in for the focus-mode helpers of the embedded Camera-1 helper library (not served).
 */
public final class CameraParameterUtils {
    private CameraParameterUtils() {
    }

    /** Before a focus run: single autofocus, when the camera lists it. */
    public static void checkAutoFocus(Camera.Parameters parameters) {
        setIfSupported(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /** After a focus run: continuous focus for pictures, else single autofocus, when listed. */
    public static void checkRefresh(Camera.Parameters parameters) {
        if (!setIfSupported(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            setIfSupported(parameters, Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    private static boolean setIfSupported(Camera.Parameters parameters, String mode) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFocusMode(mode);
            return true;
        }
        return false;
    }
}
