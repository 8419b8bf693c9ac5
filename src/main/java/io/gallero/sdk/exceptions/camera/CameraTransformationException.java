/*
 * Unchecked UnsupportedOperationException subtype that keeps its message in a field and returns it
 * from getMessage instead of the superclass text.
 */
package io.gallero.sdk.exceptions.camera;

public final class CameraTransformationException extends UnsupportedOperationException {
    public final String message;

    public CameraTransformationException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
