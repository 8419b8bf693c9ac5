/*
 * Checked IOException subtype. The constructor stores the message in a field, getMessage reads it
 * back, and the superclass message stays unset.
 */
package io.gallero.sdk.exceptions.files.blobManager;

import java.io.IOException;

public final class BlobsDirectoryException extends IOException {
    public final String message;

    public BlobsDirectoryException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
