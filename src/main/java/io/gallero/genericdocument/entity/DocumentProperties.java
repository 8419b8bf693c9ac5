package io.gallero.genericdocument.entity;

/**
 * Display metadata of one document type: its label.
 */
public final class DocumentProperties {
    private final String label;

    public DocumentProperties(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
