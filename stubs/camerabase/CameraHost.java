package camerabase;

/*
 * Stand-in for the camera-host interface of the embedded Camera-1 helper library (not served).
 * Only its nested recording-hint enum is named by the code.
 */
public interface CameraHost {
    /** Whether the camera is set up for stills (recording hint off) or also for video. */
    enum RecordingHint {
        STILL_ONLY,
        ANY
    }
}
