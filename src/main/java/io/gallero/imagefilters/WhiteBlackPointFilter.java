package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * This filter modifies the white and black points of the image to increase or decrease its image contrast.
 *
 * @param blackPoint The black point adjustment parameter. Defaults to 0.
 * @param whitePoint The white point adjustment parameter. Defaults to 1.
 */
public final class WhiteBlackPointFilter extends ParametricFilter {

    private final float blackPoint;
    private final float whitePoint;

    public WhiteBlackPointFilter() {
        // Mask 3 (1|2) defaults both arguments, so the passed 0f for whitePoint is discarded and
        // the result is black 0 and white 1, not 0 and 0.
        this(0f, 0f, 3, null);
    }

    /**
     * Both points are stored unchecked; nothing enforces that blackPoint is less than whitePoint.
     */
    public WhiteBlackPointFilter(float blackPoint, float whitePoint) {
        super(null);
        this.blackPoint = blackPoint;
        this.whitePoint = whitePoint;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public WhiteBlackPointFilter(float blackPoint, float whitePoint, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0f : blackPoint, (defaultsMask & 2) != 0 ? 1f : whitePoint);
    }

    public final float getBlackPoint() {
        return blackPoint;
    }

    public final float getWhitePoint() {
        return whitePoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The black point is written before the white point, and createFromParcel relies on this
        // order.
        out.writeFloat(blackPoint);
        out.writeFloat(whitePoint);
    }

    public static final Parcelable.Creator<WhiteBlackPointFilter> CREATOR = new Parcelable.Creator<WhiteBlackPointFilter>() {
        @Override
        public WhiteBlackPointFilter createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the first float read is the black point
            // and the second is the white point.
            return new WhiteBlackPointFilter(parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public WhiteBlackPointFilter[] newArray(int size) {
            return new WhiteBlackPointFilter[size];
        }
    };
}
