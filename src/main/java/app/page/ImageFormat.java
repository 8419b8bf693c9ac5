/*
 * Lists the image formats, each paired with its file extension.
 */
package app.page;

public enum ImageFormat {
    JPG(".jpg"),
    PNG(".png");

    /**
     * The extension includes the leading dot, e.g. ".jpg".
     */
    public final String extension;

    private ImageFormat(final String value) {
        this.extension = value;
    }

    public final String getExtension() {
        return this.extension;
    }

    /**
     * Returns a new array on each call, so changing it affects no other caller.
     */
    public static final ImageFormat[] allFormats() {
        return new ImageFormat[]{JPG, PNG};
    }
}
