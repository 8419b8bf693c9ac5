package io.gallero.genericdocument.entity;

/**
 * Wrapper of a GenericDocument of type "DeDriverLicenseBack" (see DeResidencePermitFront); the base constructor
 * rejects any other type.
 */
public final class DeDriverLicenseBack extends GenericDocumentWrapper {
    public static final String DOCUMENT_TYPE = "DeDriverLicenseBack";

    public DeDriverLicenseBack(GenericDocument document) {
        super(document);
    }

    @Override
    public String getRequiredDocumentType() {
        return DOCUMENT_TYPE;
    }
}
