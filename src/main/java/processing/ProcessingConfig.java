package processing;

/**
 * Processing (OCR) settings the initializer hands to ProcessingModule.setOcrSettings; built with
 * {@link Builder}, which has no options yet.
 */
public class ProcessingConfig {

    public static class Builder {
        public ProcessingConfig build() {
            return new ProcessingConfig();
        }
    }
}
