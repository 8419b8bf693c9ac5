/*
 * ScannerException with the fixed code MISSING_ARGUMENT and a fixed message.
 */
package common;

public final class MissingArgumentException extends ScannerException {
    public MissingArgumentException() {
        super("MISSING_ARGUMENT", "A required argument is missing");
    }
}
