/*
 * ScannerException whose error code is always BINARIZATION_ERROR, with a fixed message.
 */
package common;

public final class BinarizationException extends ScannerException {
    public BinarizationException() {
        super("BINARIZATION_ERROR", "Could not binarize the PDF pages");
    }
}
