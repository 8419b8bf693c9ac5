package io.gallero.imagefilters;

/**
 * Preset which modifies the binarization filter for different kinds of scenarios.
 * Use {@link #PRESET_4} if unsure.
 */
public enum BinarizationFilterPreset {
    PRESET_1,
    PRESET_2,
    PRESET_3,
    PRESET_4;

    /**
     * Builds a new array on each call, in declaration order, so callers may modify it.
     */
    public static final BinarizationFilterPreset[] getPresets() {
        return new BinarizationFilterPreset[]{PRESET_1, PRESET_2, PRESET_3, PRESET_4};
    }
}
