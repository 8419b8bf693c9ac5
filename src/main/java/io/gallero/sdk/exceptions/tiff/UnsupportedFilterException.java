package io.gallero.sdk.exceptions.tiff;

/**
 * Thrown when the requested image filter is not supported.
 */
public final class UnsupportedFilterException extends IllegalArgumentException {
    /**
     * Unlike the sibling exceptions, the message goes to the superclass constructor.
     */
    public UnsupportedFilterException(String message) {
        super(message);
    }
}
