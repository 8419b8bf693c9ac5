/*
 * Supplies DefaultBitmapBinarizer instances: get() constructs a new one on every call, since there
 * is nothing to inject.
 */
package binarizer;

import javax.inject.Provider;

/**
 * The graph's factory of DefaultBitmapBinarizer (no dependencies).
 */
public final class DefaultBitmapBinarizer_Factory implements Provider<DefaultBitmapBinarizer> {
    public static DefaultBitmapBinarizer_Factory create() {
        return new DefaultBitmapBinarizer_Factory();
    }

    @Override
    public DefaultBitmapBinarizer get() {
        return new DefaultBitmapBinarizer();
    }
}
