/*
 * IOException subtype that stores its message in its own field and returns it from getMessage,
 * leaving the superclass detail message null.
 */
package io.gallero.sdk.exceptions.imageprocessing;

import java.io.IOException;

public final class BitmapAccessException extends IOException {
    public final String message;

    public BitmapAccessException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
