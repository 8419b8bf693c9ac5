/*
 * Immutable-size image output settings: JPEG or PNG format, compression quality, a preview flag,
 * and the longest side a preview may have. Instances come from the four-argument constructor or
 * from Builder, whose defaults are filled in before build.
 */
package app.page;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageSaveSettings {
    public int quality;
    public ImageFormat format;
    public boolean createPreview;
    /**
     * Only maxDimension is final; the other fields are public and can be changed after
     * construction.
     */
    public final int maxDimension;

    public final boolean getCreatePreview() {
        return createPreview;
    }

    public final ImageFormat getFormat() {
        return format;
    }

    public final int getQuality() {
        return quality;
    }

    public final int getMaxDimension() {
        return maxDimension;
    }

    public static final class Builder {
        /**
         * With no changes, build() yields quality 80, JPG, previews on and a 1000-pixel preview
         * limit.
         */
        public int quality = 80;
        public ImageFormat format = ImageFormat.JPG;
        public boolean createPreview = true;
        public int maxDimension = 1000;

        public final ImageSaveSettings build() {
            return new ImageSaveSettings(quality, format, createPreview, maxDimension, null);
        }
    }

    public ImageSaveSettings(int quality, ImageFormat format, boolean createPreview, int maxDimension) {

        this.quality = quality;
        this.format = format;
        this.createPreview = createPreview;
        this.maxDimension = maxDimension;
    }

    /**
     * The marker argument is ignored; all values pass straight to the four-argument constructor.
     */
    public ImageSaveSettings(int quality, ImageFormat format, boolean createPreview, int maxDimension, DefaultConstructorMarker defaultArgsMarker) {
        this(quality, format, createPreview, maxDimension);
    }
}
