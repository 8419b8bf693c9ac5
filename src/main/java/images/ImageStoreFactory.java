package images;

import android.content.Context;

import javax.inject.Provider;

import device.DeviceUtils;

/**
 * The graph's factory of DeviceUtils (built from the Context).
 */
public final class ImageStoreFactory implements Provider<DeviceUtils> {
    public final Provider<Context> contextProvider;

    public ImageStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ImageStoreFactory create(Provider<Context> contextProvider) {
        return new ImageStoreFactory(contextProvider);
    }

    @Override
    public DeviceUtils get() {
        return new DeviceUtils(contextProvider.get());
    }
}
