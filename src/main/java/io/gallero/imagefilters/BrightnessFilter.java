package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * This filter modifies the brightness of the image.
 *
 * @param brightness The brightness adjustment parameter. Defaults to 0.
 */
public final class BrightnessFilter extends ParametricFilter {

    private final float brightness;

    /**
     * Mask bit 1 selects the default for brightness, so the passed 0f is discarded and 0 is used.
     */
    public BrightnessFilter() {
        this(0f, 1, null);
    }

    public BrightnessFilter(float brightness) {
        super(null);
        this.brightness = brightness;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public BrightnessFilter(float brightness, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0f : brightness);
    }

    public final float getBrightness() {
        return brightness;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the brightness is written; createFromParcel reads exactly one float, so both sides
        // must change together.
        out.writeFloat(brightness);
    }

    public static final Parcelable.Creator<BrightnessFilter> CREATOR = new Parcelable.Creator<BrightnessFilter>() {
        @Override
        public BrightnessFilter createFromParcel(Parcel parcel) {
            return new BrightnessFilter(parcel.readFloat());
        }

        @Override
        public BrightnessFilter[] newArray(int size) {
            return new BrightnessFilter[size];
        }
    };
}
