/*
 * Parcelable image filter with no parameters: writeToParcel writes a single int that CREATOR reads
 * and discards before building a fresh instance, which keeps the parcel's read position matched to
 * what was written.
 */
package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

public final class ColorDocumentFilter extends ParametricFilter {
    public ColorDocumentFilter() {
        super(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write and the readInt in createFromParcel must change together, or later values in
        // the same parcel are read from the wrong position.
        out.writeInt(1);
    }

    public static final Parcelable.Creator<ColorDocumentFilter> CREATOR = new Parcelable.Creator<ColorDocumentFilter>() {
        @Override
        public ColorDocumentFilter createFromParcel(Parcel parcel) {
            // consumes the placeholder value written by writeToParcel
            parcel.readInt();
            return new ColorDocumentFilter();
        }

        @Override
        public ColorDocumentFilter[] newArray(int size) {
            return new ColorDocumentFilter[size];
        }
    };
}
