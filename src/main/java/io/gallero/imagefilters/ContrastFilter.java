package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * This filter modifies the contrast of the image.
 *
 * @param contrast The contrast adjustment parameter. Defaults to 0.
 */
public final class ContrastFilter extends ParametricFilter {

    private final float contrast;

    /**
     * Mask bit 1 selects the default for contrast, so the passed 0f is discarded and 0 is used.
     */
    public ContrastFilter() {
        this(0f, 1, null);
    }

    public ContrastFilter(float contrast) {
        super(null);
        this.contrast = contrast;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public ContrastFilter(float contrast, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0f : contrast);
    }

    public final float getContrast() {
        return contrast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // One float is the whole parcel layout; createFromParcel must read the same single float.
        out.writeFloat(contrast);
    }

    public static final Parcelable.Creator<ContrastFilter> CREATOR = new Parcelable.Creator<ContrastFilter>() {
        @Override
        public ContrastFilter createFromParcel(Parcel parcel) {
            return new ContrastFilter(parcel.readFloat());
        }

        @Override
        public ContrastFilter[] newArray(int size) {
            return new ContrastFilter[size];
        }
    };
}
