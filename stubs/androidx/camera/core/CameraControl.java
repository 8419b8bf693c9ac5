package androidx.camera.core;

/**
 * Stand-in for CameraX's CameraControl (CameraX is not served): only the members this project
 * calls. The real methods return futures, which no caller here reads.
 */
public interface CameraControl {

    void enableTorch(boolean torch);

    /** Drops any tap-to-focus point and goes back to continuous focus. */
    void cancelFocusAndMetering();
}
