/*
 * Reads a field's type and image once, at construction, into final fields and keeps no reference
 * to the field itself; the getters return those stored references.
 */
package io.gallero.genericdocument.entity;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public class FieldWrapper {
    private final Bitmap image;
    private final Field.Type type;

    public FieldWrapper(Field field) {
        Intrinsics.checkNotNullParameter(field, "field");
        this.type = field.getType();
        this.image = field.getImage();
    }

    public final Bitmap getImage() {
        return this.image;
    }

    public final Field.Type getType() {
        return this.type;
    }
}
