package util;

import io.gallero.genericdocument.entity.Field;
import io.gallero.genericdocument.entity.TextFieldWrapper;

public final class FieldWrappers {

    private FieldWrappers() {
    }

    /**
     * Null when check is null, otherwise field wrapped as a TextFieldWrapper.
     */
    public static TextFieldWrapper wrapOrNull(Field check, Field field) {
        return check == null ? null : new TextFieldWrapper(field);
    }
}
