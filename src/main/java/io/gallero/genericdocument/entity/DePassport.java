package io.gallero.genericdocument.entity;

/**
 * Wrapper of a GenericDocument of type "DePassport" (see DeResidencePermitFront); the base constructor
 * rejects any other type.
 */
public final class DePassport extends GenericDocumentWrapper {
    public static final String DOCUMENT_TYPE = "DePassport";

    public DePassport(GenericDocument document) {
        super(document);
    }

    @Override
    public String getRequiredDocumentType() {
        return DOCUMENT_TYPE;
    }
}
