package h8;

/*
 * Stand-in for the camera-host interface of the embedded Camera-1 helper library (not served).
 * Only its nested recording-hint enum is named by the code.
 */
public interface a_2 {
    /** Whether the camera is set up for stills (recording hint off) or also for video. */
    enum b_2 {
        STILL_ONLY,
        ANY
    }
}
