package io.gallero.genericdocument.entity;

/**
 * Wrapper of a GenericDocument of type "DeResidencePermitBack" (see DeResidencePermitFront); the base constructor
 * rejects any other type.
 */
public final class DeResidencePermitBack extends GenericDocumentWrapper {
    public static final String DOCUMENT_TYPE = "DeResidencePermitBack";

    public DeResidencePermitBack(GenericDocument document) {
        super(document);
    }

    @Override
    public String getRequiredDocumentType() {
        return DOCUMENT_TYPE;
    }
}
