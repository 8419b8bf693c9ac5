package io.gallero.genericdocument.entity;

/**
 * Wrapper of a GenericDocument of type "DeIdCardFront" (see DeResidencePermitFront); the base constructor
 * rejects any other type.
 */
public final class DeIdCardFront extends GenericDocumentWrapper {
    public static final String DOCUMENT_TYPE = "DeIdCardFront";

    public DeIdCardFront(GenericDocument document) {
        super(document);
    }

    @Override
    public String getRequiredDocumentType() {
        return DOCUMENT_TYPE;
    }
}
