package io.gallero.imagefilters;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A binarization filter with customizable parameters.
 * If you do not know what parameters to choose, we recommend using the default values.
 *
 * @param preset     The preset for the binarization algorithm. Defaults to {@link BinarizationFilterPreset#PRESET_4}.
 * @param outputMode The output mode of the binarization algorithm. Defaults to {@link OutputMode#BINARY}.
 * @param denoise    The noise removal strength for the adaptive binarization algorithm. Defaults to 0.5.
 * @param radius     The radius that is taken into account by the adaptive binarization algorithm to generate a local threshold. Defaults to 32.
 */
public final class CustomBinarizationFilter extends ParametricFilter {

    private final BinarizationFilterPreset preset;
    private final OutputMode outputMode;
    private final float denoise;
    private final int radius;

    public CustomBinarizationFilter() {
        // Mask 15 (1|2|4|8) defaults every argument, so the nulls and zeros passed here are
        // discarded and the result is PRESET_4, BINARY, denoise 0.5 and radius 32.
        this(null, null, 0f, 0, 15, null);
    }

    /**
     * Arguments are stored as given, with no null or range checks, so a null enum only fails later
     * in writeToParcel.
     */
    public CustomBinarizationFilter(BinarizationFilterPreset preset, OutputMode outputMode, float denoise, int radius) {
        super(null);
        this.preset = preset;
        this.outputMode = outputMode;
        this.denoise = denoise;
        this.radius = radius;
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public CustomBinarizationFilter(BinarizationFilterPreset preset, OutputMode outputMode, float denoise, int radius,
                                    int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? BinarizationFilterPreset.PRESET_4 : preset,
                (defaultsMask & 2) != 0 ? OutputMode.BINARY : outputMode,
                (defaultsMask & 4) != 0 ? 0.5f : denoise,
                (defaultsMask & 8) != 0 ? 32 : radius);
    }

    public final BinarizationFilterPreset getPreset() {
        return preset;
    }

    public final OutputMode getOutputMode() {
        return outputMode;
    }

    public final float getDenoise() {
        return denoise;
    }

    public final int getRadius() {
        return radius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Enums are written by name, so a null preset or outputMode throws NullPointerException
        // here. The write order must match the read order in createFromParcel.
        out.writeString(preset.name());
        out.writeString(outputMode.name());
        out.writeFloat(denoise);
        out.writeInt(radius);
    }

    public static final Parcelable.Creator<CustomBinarizationFilter> CREATOR = new Parcelable.Creator<CustomBinarizationFilter>() {
        @Override
        public CustomBinarizationFilter createFromParcel(Parcel parcel) {
            // Java evaluates these arguments left to right, so the reads follow the write order:
            // preset, output mode, denoise, radius. valueOf throws IllegalArgumentException for a
            // name that is not a constant, so renaming a constant breaks parcels written earlier.
            return new CustomBinarizationFilter(BinarizationFilterPreset.valueOf(parcel.readString()), OutputMode.valueOf(parcel.readString()), parcel.readFloat(), parcel.readInt());
        }

        @Override
        public CustomBinarizationFilter[] newArray(int size) {
            return new CustomBinarizationFilter[size];
        }
    };
}
