/*
 * Chooses the wrapper class for a generic document from its type name, so callers get a typed view
 * without naming the class; one shared INSTANCE serves every call and holds no state.
 */
package io.gallero.genericdocument.entity;

import kotlin.jvm.internal.Intrinsics;

public final class GenericDocumentLibrary {
    public static final GenericDocumentLibrary INSTANCE = new GenericDocumentLibrary();

    private GenericDocumentLibrary() {
    }

    /**
     * Gives the same result as wrapperFromGenericDocument; only the label in the null-argument
     * message differs.
     */
    public final GenericDocumentWrapper wrap(GenericDocument document) {
        Intrinsics.checkNotNullParameter(document, "<this>");
        return wrapperFromGenericDocument(document);
    }

    public final GenericDocumentWrapper wrapperFromGenericDocument(GenericDocument genericDocument) {
        Intrinsics.checkNotNullParameter(genericDocument, "genericDocument");
        // Eight names are matched, and each builds the class whose required type is that same
        // name; any other name falls through to the throw, and a null name makes the String switch
        // throw NullPointerException.
        String name = genericDocument.getType().getName();
        switch (name) {
            case "DeResidencePermitBack":
                return new DeResidencePermitBack(genericDocument);
            case "DeIdCardFront":
                return new DeIdCardFront(genericDocument);
            case "DePassport":
                return new DePassport(genericDocument);
            case "DeDriverLicenseBack":
                return new DeDriverLicenseBack(genericDocument);
            case "DeResidencePermitFront":
                return new DeResidencePermitFront(genericDocument);
            case "MRZ":
                return new MRZ(genericDocument);
            case "DeIdCardBack":
                return new DeIdCardBack(genericDocument);
            case "DeDriverLicenseFront":
                return new DeDriverLicenseFront(genericDocument);
            default:
                break;
        }
        // Thrown as AssertionError, an Error rather than an Exception, so a catch of Exception
        // does not stop it.
        throw new AssertionError("Unsupported root document type");
    }
}
