package io.gallero.sdk.exceptions.files.blobManager;

/**
 * Unchecked failure of a blob (a data file the SDK needs).
 */
public class BlobRuntimeException extends RuntimeException {
}
