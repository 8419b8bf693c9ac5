/*
 * IOException subtype that hands its message to the superclass, so the standard getMessage
 * applies.
 */
package io.gallero.sdk.exceptions.docprocessing;

import java.io.IOException;

public final class PdfImportException extends IOException {
    public PdfImportException(String message) {
        super(message);
    }
}
