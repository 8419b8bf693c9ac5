package render;

/**
 * Settings of the OCR composer.
 */
public final class OcrSettings {

    public static final class Builder {
        public final OcrSettings build() {
            return new OcrSettings();
        }
    }
}
