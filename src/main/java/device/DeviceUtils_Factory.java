/*
 * Provider of DeviceUtils built from the Context that another provider supplies; create and the
 * constructor are equivalent.
 */
package device;

import android.content.Context;

import javax.inject.Provider;

/**
 * The graph's factory of DeviceUtils (built from the Context).
 */
public final class DeviceUtils_Factory implements Provider<DeviceUtils> {
    public final Provider<Context> contextProvider;

    public DeviceUtils_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DeviceUtils_Factory create(Provider<Context> contextProvider) {
        return new DeviceUtils_Factory(contextProvider);
    }

    @Override
    public DeviceUtils get() {
        // Not cached: each get asks for a Context and builds a fresh DeviceUtils.
        return new DeviceUtils(contextProvider.get());
    }
}
