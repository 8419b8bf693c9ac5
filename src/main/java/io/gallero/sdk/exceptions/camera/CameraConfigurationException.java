/*
 * IllegalArgumentException subtype whose message lives in its own field, not in the superclass
 * detail message.
 */
package io.gallero.sdk.exceptions.camera;

public final class CameraConfigurationException extends IllegalArgumentException {
    public final String message;

    public CameraConfigurationException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
