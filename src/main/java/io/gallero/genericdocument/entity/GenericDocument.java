/*
 * Holds a recognized document's type and its list of fields, and carries both across a Parcel.
 * writeToParcel writes the type's three strings and then the fields as a typed list. CREATOR reads
 * them in the same order and rebuilds each field through Field.CREATOR. Equality and hash code
 * cover the type and the field list together.
 */
package io.gallero.genericdocument.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A recognized document: its type and its fields, looked up by the field type's name.
 */
public final class GenericDocument implements Parcelable {
    private final Type type;
    private final List<Field> fields;

    public GenericDocument(Type type, List<Field> fields) {
        this.type = type;
        // The given list itself is stored, so later changes to it show through getFields.
        this.fields = fields;
    }

    public final Type getType() {
        return this.type;
    }

    public final List<Field> getFields() {
        return this.fields;
    }

    /**
     * The first field whose type has the given name, or null.
     */
    public final Field fieldByTypeName(String name) {
        // Scans in list order, so with duplicate names the first field wins; a miss over the whole
        // list gives null.
        for (Field field : fields) {
            if (field.getType().getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GenericDocument)) return false;
        GenericDocument document = (GenericDocument) other;
        // Field does not override equals, so the lists match only when they hold the same Field
        // objects in the same order; Type compares its three strings, nulls included.
        return type.equals(document.type) && fields.equals(document.fields);
    }

    @Override
    public int hashCode() {
        // Combines the same two parts as equals, so equal documents get equal hashes.
        return type.hashCode() * 31 + fields.hashCode();
    }

    @Override
    public String toString() {
        return "GenericDocument(type=" + type + ", fields=" + fields.size() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.getName());
        out.writeString(type.getNormalizedName());
        out.writeString(type.getListIndex());
        out.writeTypedList(fields);
    }

    public static final Creator<GenericDocument> CREATOR = new Creator<GenericDocument>() {
        @Override
        public GenericDocument createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the three reads map to name, normalized
            // name and list index in the order writeToParcel wrote them.
            Type type = new Type(in.readString(), in.readString(), in.readString());
            List<Field> fields = new ArrayList<>();
            in.readTypedList(fields, Field.CREATOR);
            return new GenericDocument(type, fields);
        }

        @Override
        public GenericDocument[] newArray(int size) {
            return new GenericDocument[size];
        }
    };

    /**
     * The document's type: its name (the ids of RootDocumentType), its normalized name, and the
     * third id the recognizer gives it.
     */
    public static final class Type {
        private final String name;
        private final String normalizedName;
        private final String listIndex;

        public Type(String name, String normalizedName, String listIndex) {
            this.name = name;
            this.normalizedName = normalizedName;
            this.listIndex = listIndex;
        }

        public final String getName() {
            return this.name;
        }

        public final String getNormalizedName() {
            return this.normalizedName;
        }

        public final String getListIndex() {
            return this.listIndex;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Type)) return false;
            Type type = (Type) other;
            // Objects.equals lets any of the three ids be null, and two null ids count as equal.
            return Objects.equals(name, type.name) && Objects.equals(normalizedName, type.normalizedName) && Objects.equals(listIndex, type.listIndex);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, normalizedName, listIndex);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
