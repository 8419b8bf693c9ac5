/*
 * Adds no members; it only gives BlobRuntimeException a distinct final subtype to throw or catch.
 */
package io.gallero.sdk.exceptions.ehic;

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException;

public final class EhicBlobRuntimeException extends BlobRuntimeException {}
