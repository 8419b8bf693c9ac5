package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Image filter which takes the filter id as parameter.
 *
 * @param filterType The filter id.
 */
public final class LegacyFilter extends ParametricFilter {

    private final int filterType;

    public LegacyFilter() {
        // Mask bit 1 selects the default filter id, so the result is filterType 0.
        this(0, 1, null);
    }

    /**
     * Any int is accepted; this constructor does not check that the id names a known filter.
     */
    public LegacyFilter(int filterType) {
        super(null);
        this.filterType = filterType;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public LegacyFilter(int filterType, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0 : filterType);
    }

    public final int getFilterType() {
        return filterType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds only the filter id, and createFromParcel reads back that single int.
        out.writeInt(filterType);
    }

    public static final Parcelable.Creator<LegacyFilter> CREATOR = new Parcelable.Creator<LegacyFilter>() {
        @Override
        public LegacyFilter createFromParcel(Parcel parcel) {
            return new LegacyFilter(parcel.readInt());
        }

        @Override
        public LegacyFilter[] newArray(int size) {
            return new LegacyFilter[size];
        }
    };
}
