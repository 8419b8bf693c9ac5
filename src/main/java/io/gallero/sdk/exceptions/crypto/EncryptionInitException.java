/*
 * Unchecked exception whose message is stored in a field. getMessage returns that field rather
 * than the superclass text.
 */
package io.gallero.sdk.exceptions.crypto;

public final class EncryptionInitException extends RuntimeException {
    public final String message;

    public EncryptionInitException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
