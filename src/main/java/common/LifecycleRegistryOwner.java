package common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle the platform view drives by hand: resumed while its view is shown, stopped (CREATED,
 * so a camera bound to it closes) while paused or detached. Call from the main thread.
 */
public class LifecycleRegistryOwner implements LifecycleOwner {
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public void doOnResume() {
        registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    public void doOnPause() {
        registry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
