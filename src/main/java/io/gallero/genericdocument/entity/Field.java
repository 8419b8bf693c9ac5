/*
 * Holds one recognized document field and carries it across a Parcel. writeToParcel writes the
 * type's two names, the image, the OCR value and the status name in that order, and CREATOR reads
 * them back in the same order into a new Field. Type must be non-null because its names are read
 * directly; the other three may be null.
 */
package io.gallero.genericdocument.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recognized field of a generic document: its type, its image crop, its OCR value and its
 * validation status (the last three may be null).
 */
public final class Field implements Parcelable {
    private final Type type;
    private final Bitmap image;
    private final OcrResult value;
    private final ValidationStatus validationStatus;

    public Field(Type type, Bitmap image, OcrResult value, ValidationStatus validationStatus) {
        this.type = type;
        this.image = image;
        this.value = value;
        this.validationStatus = validationStatus;
    }

    public final Type getType() {
        return this.type;
    }

    public final Bitmap getImage() {
        return this.image;
    }

    public final OcrResult getValue() {
        return this.value;
    }

    public final ValidationStatus getValidationStatus() {
        return this.validationStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // createFromParcel must read in exactly this order, since a Parcel keeps no field names.
        out.writeString(type.getName());
        out.writeString(type.getNormalizedName());
        out.writeParcelable(image, flags);
        out.writeParcelable(value, flags);
        // A null status is written as a null string, which createFromParcel turns back into null
        // instead of calling valueOf.
        out.writeString(validationStatus == null ? null : validationStatus.name());
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the first string read is the name and
            // the second is the normalized name.
            Type type = new Type(in.readString(), in.readString());
            Bitmap image = in.readParcelable(Bitmap.class.getClassLoader());
            OcrResult value = in.readParcelable(OcrResult.class.getClassLoader());
            String status = in.readString();
            return new Field(type, image, value, status == null ? null : ValidationStatus.valueOf(status));
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    /**
     * The field's type: its name (e.g. "Surname") and its name prefixed with the document type
     * (e.g. "DePassport.Surname").
     */
    public static final class Type {
        private final String name;
        private final String normalizedName;

        public Type(String name, String normalizedName) {
            this.name = name;
            this.normalizedName = normalizedName;
        }

        public final String getName() {
            return this.name;
        }

        public final String getNormalizedName() {
            return this.normalizedName;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
