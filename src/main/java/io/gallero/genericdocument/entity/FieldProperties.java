package io.gallero.genericdocument.entity;

/**
 * Display metadata of one document field: its label and when it is shown.
 */
public final class FieldProperties {
    private final String label;
    private final DisplayState displayState;

    public FieldProperties(String label, DisplayState displayState) {
        this.label = label;
        this.displayState = displayState;
    }

    public final String getLabel() {
        return this.label;
    }

    public final DisplayState getDisplayState() {
        return this.displayState;
    }

    public enum DisplayState {
        Hidden,
        AlwaysVisible,
        VisibleIfNotEmpty
    }
}
