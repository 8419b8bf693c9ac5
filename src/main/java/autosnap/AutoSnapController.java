package autosnap;

import android.os.SystemClock;

import camera.Result;
import camera.view.CameraView;
import detection.PreviewDetector;
import io.gallero.sdk.core.contourdetector.DetectionStatus;

/**
 * Takes a picture on its own once the document has been detected as OK for a while: the first OK
 * frame starts the progress countdown, a frame that is not OK resets it, and when the countdown
 * has run out the camera shoots (autoCapture). The countdown lasts (1 - sensitivity) x 3 s.
 * Nothing happens while disabled, while inactive or while the busy check answers true.
 */
public final class AutoSnapController {
    private static final long MAX_SNAP_DELAY_MS = 3000L;

    private final CameraView cameraView;
    private volatile boolean enabled;
    private volatile boolean active = true;
    private volatile float sensitivity = 0.5f;
    private volatile BusyCheck busyCheck;
    private volatile AutoSnapProgressListener progressListener;
    // Time of the first OK frame of the current run, 0 while no countdown runs.
    private long okSince;

    private AutoSnapController(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    /**
     * Listens to the detector's results and, once the camera reports a finished capture, ends the
     * progress display.
     */
    public static AutoSnapController attach(CameraView cameraView, PreviewDetector detector) {
        AutoSnapController controller = new AutoSnapController(cameraView);
        detector.addHandler(controller::onResult);
        cameraView.addCaptureNotifier(controller::onCaptureFinished);
        return controller;
    }

    public void setBusyCheck(BusyCheck busyCheck) {
        this.busyCheck = busyCheck;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 0 waits longest, 1 shoots at the second OK frame.
     */
    public void setSensitivity(float sensitivity) {
        this.sensitivity = Math.max(0f, Math.min(1f, sensitivity));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setProgressListener(AutoSnapProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    private synchronized boolean onResult(Result<? extends PreviewDetector.DetectionFrameResult, ?> result) {
        BusyCheck check = busyCheck;
        boolean ok = result instanceof Result.Success
                && ((Result.Success<? extends PreviewDetector.DetectionFrameResult, ?>) result).value.status == DetectionStatus.OK;
        if (!enabled || !active || (check != null && check.isBusy())) {
            okSince = 0L;
            return false;
        }
        AutoSnapProgressListener listener = progressListener;
        if (!ok) {
            if (okSince != 0L) {
                okSince = 0L;
                if (listener != null) {
                    listener.resetWithAnimation();
                }
            }
            return false;
        }
        long now = SystemClock.uptimeMillis();
        long delay = (long) ((1f - sensitivity) * MAX_SNAP_DELAY_MS);
        if (okSince == 0L) {
            okSince = now;
            if (listener != null) {
                listener.startSnapAnimation(delay);
            }
        } else if (now - okSince >= delay) {
            okSince = 0L;
            cameraView.post(() -> cameraView.takePicture(false, true));
        }
        // Never keeps the frame: a handler answering true would hold the camera's buffer.
        return false;
    }

    private void onCaptureFinished() {
        AutoSnapProgressListener listener = progressListener;
        if (listener != null) {
            listener.onSnapFinished();
        }
    }
}
