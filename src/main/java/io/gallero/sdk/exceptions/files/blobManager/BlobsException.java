/*
 * Non-final IOException with a public, writable message field. getMessage returns null until that
 * field is assigned.
 */
package io.gallero.sdk.exceptions.files.blobManager;

import java.io.IOException;

public class BlobsException extends IOException {
    public String message;

    @Override
    public String getMessage() {
        return this.message;
    }
}
