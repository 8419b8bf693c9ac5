package io.gallero.genericdocument.entity;

/**
 * Wrapper of a GenericDocument of type "DeIdCardBack" (see DeResidencePermitFront); the base constructor
 * rejects any other type.
 */
public final class DeIdCardBack extends GenericDocumentWrapper {
    public static final String DOCUMENT_TYPE = "DeIdCardBack";

    public DeIdCardBack(GenericDocument document) {
        super(document);
    }

    @Override
    public String getRequiredDocumentType() {
        return DOCUMENT_TYPE;
    }
}
