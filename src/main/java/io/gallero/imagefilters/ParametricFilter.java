package io.gallero.imagefilters;

import android.os.Parcelable;

import runtime.DefaultArgsMarker;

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
    public ParametricFilter(DefaultArgsMarker marker) {
        this();
    }
}
