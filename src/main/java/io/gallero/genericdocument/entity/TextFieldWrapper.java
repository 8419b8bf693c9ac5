package io.gallero.genericdocument.entity;

import kotlin.jvm.internal.Intrinsics;

public class TextFieldWrapper extends FieldWrapper {
    private final OcrResult value;

    /**
     * Requires a field that carries an OCR value. A field without one is rejected here, so
     * getValue never returns null.
     */
    public TextFieldWrapper(Field field) {
        Intrinsics.checkNotNullParameter(field, "field");
        super(field);
        OcrResult value = field.getValue();
        Intrinsics.checkNotNull(value);
        this.value = value;
    }

    public final OcrResult getValue() {
        return this.value;
    }
}
