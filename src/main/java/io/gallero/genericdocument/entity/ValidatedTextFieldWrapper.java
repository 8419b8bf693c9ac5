package io.gallero.genericdocument.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ValidatedTextFieldWrapper extends TextFieldWrapper {
    private final boolean isValid;

    /**
     * Validity is fixed at construction. Only ValidationStatus.Valid yields true, and a field with
     * no status is rejected.
     */
    public ValidatedTextFieldWrapper(Field field) {
        Intrinsics.checkNotNullParameter(field, "field");
        super(field);
        ValidationStatus validationStatus = field.getValidationStatus();
        Intrinsics.checkNotNull(validationStatus);
        this.isValid = validationStatus == ValidationStatus.Valid;
    }

    public final boolean isValid() {
        return this.isValid;
    }
}
