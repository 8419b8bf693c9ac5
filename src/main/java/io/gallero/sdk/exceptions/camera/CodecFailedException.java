/*
 * Checked exception that carries a failure kind alongside its message. The kind is UNKNOWN unless
 * the two-argument constructor sets another one.
 */
package io.gallero.sdk.exceptions.camera;

public final class CodecFailedException extends Exception {

    public enum FailureType {
        ENCODE_FAILED,
        DECODE_FAILED,
        UNKNOWN
    }

    public FailureType failureType = FailureType.UNKNOWN;

    public CodecFailedException(String message) {
        super(message);
    }

    public CodecFailedException(String message, FailureType failureType) {
        super(message);
        // Whatever is passed here replaces the UNKNOWN default, including null.
        this.failureType = failureType;
    }

    public final FailureType getFailureType() {
        return failureType;
    }
}
