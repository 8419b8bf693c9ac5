/*
 * IOException subtype whose message lives in its own field and is returned by getMessage. The
 * superclass detail message stays null.
 */
package io.gallero.sdk.exceptions.files;

import java.io.IOException;

public final class FileAccessException extends IOException {
    public final String message;

    public FileAccessException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
