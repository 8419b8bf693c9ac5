package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for CameraX's LifecycleCameraController (CameraX is not served): the camera is open
 * while the bound lifecycle is at least STARTED, closed when it stops, unbound when destroyed.
 */
public final class LifecycleCameraController extends CameraController {
    private LifecycleOwner owner;
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            open();
        } else if (event == Lifecycle.Event.ON_STOP) {
            close();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            unbind();
        }
    };

    public LifecycleCameraController(Context context) {
        super(context);
    }

    /** Call from the main thread. */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        if (owner == lifecycleOwner) {
            return;
        }
        unbind();
        owner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(observer);
    }

    public void unbind() {
        if (owner != null) {
            owner.getLifecycle().removeObserver(observer);
            owner = null;
        }
        close();
    }
}
