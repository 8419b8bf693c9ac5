/*
 * Base of the typed document views: it holds the wrapped document and, when a subclass names a
 * required type, rejects a document of any other type during construction.
 */
package io.gallero.genericdocument.entity;

import kotlin.jvm.internal.Intrinsics;

public class GenericDocumentWrapper {
    private final GenericDocument document;

    public GenericDocumentWrapper(GenericDocument document) {
        Intrinsics.checkNotNullParameter(document, "document");
        this.document = document;
        // Runs before subclass fields are set, so overrides must return a constant; this base
        // returns null, which skips the check. An MRZ document passed to DeResidencePermitFront
        // throws Error here.
        if (getRequiredDocumentType() != null && !Intrinsics.areEqual(document.getType().getName(), getRequiredDocumentType())) {
            throw new Error("Document wrapper expects " + getRequiredDocumentType() + " document type but was given " + document.getType());
        }
    }

    public final GenericDocument getDocument() {
        return this.document;
    }

    public String getRequiredDocumentType() {
        return null;
    }
}
