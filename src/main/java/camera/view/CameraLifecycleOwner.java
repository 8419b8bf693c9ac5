package camera.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle owner that is resumed from its creation, so what binds to it starts. Its state then
 * changes only through handleDestroy.
 */
public final class CameraLifecycleOwner implements LifecycleOwner {

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public CameraLifecycleOwner(){
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    public final void handleDestroy() {

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
