package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A binarization filter with customizable parameters.
 * If you do not know what parameters to choose, we recommend using the default values.
 *
 * @param outputMode The output mode of the binarization algorithm. Defaults to {@link OutputMode#BINARY}.
 */
public final class GalleroBinarizationFilter extends ParametricFilter {

    private final OutputMode outputMode;

    public GalleroBinarizationFilter() {
        // Mask bit 1 replaces the null argument with BINARY, so the no-arg filter never holds
        // null.
        this(null, 1, null);
    }

    public GalleroBinarizationFilter(OutputMode outputMode) {
        super(null);
        // The mode is stored unchecked; a null mode makes writeToParcel throw
        // NullPointerException.
        this.outputMode = outputMode;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public GalleroBinarizationFilter(OutputMode outputMode, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? OutputMode.BINARY : outputMode);
    }

    public final OutputMode getOutputMode() {
        return outputMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(outputMode.name());
    }

    public static final Parcelable.Creator<GalleroBinarizationFilter> CREATOR = new Parcelable.Creator<GalleroBinarizationFilter>() {
        @Override
        public GalleroBinarizationFilter createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException if the stored name is not an OutputMode
            // constant, so renaming a constant breaks parcels written earlier.
            return new GalleroBinarizationFilter(OutputMode.valueOf(parcel.readString()));
        }

        @Override
        public GalleroBinarizationFilter[] newArray(int size) {
            return new GalleroBinarizationFilter[size];
        }
    };
}
