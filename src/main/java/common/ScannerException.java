package common;

/**
 * A failure the plugin answers with its errorCode.
 */
public class ScannerException extends Exception {
    public final String errorCode;

    public ScannerException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
