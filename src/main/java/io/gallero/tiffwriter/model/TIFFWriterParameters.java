package io.gallero.tiffwriter.model;

/**
 * How NativeTIFFWriter stores its pages: the resolution written into every page's resolution
 * tags, in dots per inch.
 */
public final class TIFFWriterParameters {

    private final int dpi;

    public TIFFWriterParameters(int dpi) {
        this.dpi = dpi;
    }

    public final int getDpi() {
        return dpi;
    }
}
