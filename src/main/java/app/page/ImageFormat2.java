package app.page;

public enum ImageFormat2 {
    JPG(".jpg"),
    PNG(".png");

    /**
     * The extension includes the leading dot, e.g. ".jpg".
     */
    public final String extension;

    private ImageFormat2(final String value) {
        this.extension = value;
    }

    public final String getExtension() {
        return this.extension;
    }

    public static final ImageFormat2[] allFormats() {
        return new ImageFormat2[]{JPG, PNG};
    }
}
