package camera.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle owner whose registry starts INITIALIZED. Its state changes only through handleDestroy.
 */
public final class CameraLifecycleOwner implements LifecycleOwner {

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public CameraLifecycleOwner(){
    }

    public final void handleDestroy() {

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
