package io.gallero.imagefilters;

import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Image filter which takes parameters.
 */
public abstract class ParametricFilter implements Parcelable {
    /**
     * Holds no state; each subclass owns its parameters and its parcel layout.
     */
    private ParametricFilter() {
    }

    // Subclasses pass null; the marker only opens the private constructor to them
    public ParametricFilter(DefaultConstructorMarker marker) {
        this();
    }
}
