package lists;

import javax.inject.Provider;

import binarizer.DefaultBitmapBinarizer;

/**
 * The graph's factory of DefaultBitmapBinarizer (no dependencies).
 */
public final class ListCreator implements Provider<DefaultBitmapBinarizer> {
    public static ListCreator create() {
        return new ListCreator();
    }

    @Override
    public DefaultBitmapBinarizer get() {
        return new DefaultBitmapBinarizer();
    }
}
