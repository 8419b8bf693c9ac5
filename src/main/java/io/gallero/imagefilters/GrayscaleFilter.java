package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A grayscale filter with customizable parameters.
 * If you do not know what parameters to choose, we recommend using the default values.
 *
 * @param borderWidthFraction    A image relative value of how much of the image next to the borders is to be considered for estimating the black and white levels.
 *                               Defaults to 0.06.
 * @param blackOutliersFraction  A image relative value of how much of the image is considered to be potential black outliers.
 *                               Defaults to 0.
 * @param whiteOutliersFraction  A image relative value of how much of the image is considered to be potential white outliers.
 *                               Defaults to 0.02.
 */
public final class GrayscaleFilter extends ParametricFilter {

    private final float borderWidthFraction;
    private final float blackOutliersFraction;
    private final float whiteOutliersFraction;

    public GrayscaleFilter() {
        // Mask 7 (1|2|4) defaults all three fractions, so the zeros passed here become 0.06, 0 and
        // 0.02.
        this(0f, 0f, 0f, 7, null);
    }

    /**
     * Values are stored unchecked; nothing here limits the fractions to the range 0 to 1.
     */
    public GrayscaleFilter(float borderWidthFraction, float blackOutliersFraction, float whiteOutliersFraction) {
        super(null);
        this.borderWidthFraction = borderWidthFraction;
        this.blackOutliersFraction = blackOutliersFraction;
        this.whiteOutliersFraction = whiteOutliersFraction;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public GrayscaleFilter(float borderWidthFraction, float blackOutliersFraction, float whiteOutliersFraction,
                           int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0.06f : borderWidthFraction,
                (defaultsMask & 2) != 0 ? 0f : blackOutliersFraction,
                (defaultsMask & 4) != 0 ? 0.02f : whiteOutliersFraction);
    }

    public final float getBorderWidthFraction() {
        return borderWidthFraction;
    }

    public final float getBlackOutliersFraction() {
        return blackOutliersFraction;
    }

    public final float getWhiteOutliersFraction() {
        return whiteOutliersFraction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is border, black, white, and createFromParcel reads the three floats in
        // this same order.
        out.writeFloat(borderWidthFraction);
        out.writeFloat(blackOutliersFraction);
        out.writeFloat(whiteOutliersFraction);
    }

    public static final Parcelable.Creator<GrayscaleFilter> CREATOR = new Parcelable.Creator<GrayscaleFilter>() {
        @Override
        public GrayscaleFilter createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the first float becomes the border width
            // and the last becomes the white outliers fraction.
            return new GrayscaleFilter(parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public GrayscaleFilter[] newArray(int size) {
            return new GrayscaleFilter[size];
        }
    };
}
