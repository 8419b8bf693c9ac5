/*
 * Checked exception that keeps its message in its own field. getMessage returns that field, and
 * the superclass gets none.
 */
package io.gallero.sdk.exceptions.camera;

public final class CameraParametersException extends Exception {
    public final String message;

    public CameraParametersException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
