package io.gallero.genericdocument.entity;

/**
 * Wrapper of a GenericDocument of type "DeDriverLicenseFront" (see DeResidencePermitFront); the base constructor
 * rejects any other type.
 */
public final class DeDriverLicenseFront extends GenericDocumentWrapper {
    public static final String DOCUMENT_TYPE = "DeDriverLicenseFront";

    public DeDriverLicenseFront(GenericDocument document) {
        super(document);
    }

    @Override
    public String getRequiredDocumentType() {
        return DOCUMENT_TYPE;
    }
}
