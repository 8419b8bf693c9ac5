package io.gallero.imagefilters;

/**
 * Modes for the binarization/adaptive binarization filter.
 */
public enum OutputMode {
    BINARY, ANTIALIASED;

    /**
     * Builds a new array on each call, in declaration order, so callers may modify it.
     */
    public static final OutputMode[] getModes() {
        return new OutputMode[]{BINARY, ANTIALIASED};
    }
}
