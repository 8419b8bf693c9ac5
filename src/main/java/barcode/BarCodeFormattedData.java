/*
 * Carries a title and subtitle as an immutable value that can cross an Android Parcel, with
 * equality and hashing based on both fields. The writer and the Creator must agree on field order:
 * title first, then subtitle.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class BarCodeFormattedData implements Parcelable {
    public static final Parcelable.Creator<BarCodeFormattedData> CREATOR = new Creator();
    public final String title;
    public final String subtitle;

    public BarCodeFormattedData(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Null fails the instanceof test, so equals(null) returns false. Objects.equals lets
        // either field be null, and two null titles compare equal.
        if (this == other) return true;
        if (!(other instanceof BarCodeFormattedData)) return false;

        BarCodeFormattedData that = (BarCodeFormattedData) other;

        if (!Objects.equals(this.title, that.title)) return false;
        return Objects.equals(this.subtitle, that.subtitle);
    }

    /**
     * The hash is 31 times the title hash plus the subtitle hash, built from the same fields
     * equals compares; a null field hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.title);
        result = 31 * result + Objects.hashCode(this.subtitle);
        return result;
    }

    @Override
    public String toString() {
        return "BarcodeFormattedData(title=" + title + ", subtitle=" + subtitle + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parcel.writeString accepts null, so a null title or subtitle comes back as null through
        // readString.
        out.writeString(title);
        out.writeString(subtitle);
    }

    public static final class Creator implements Parcelable.Creator<BarCodeFormattedData> {
        @Override
        public final BarCodeFormattedData createFromParcel(Parcel in) {
            // Reads must follow the write order in writeToParcel, or title and subtitle swap.
            String title = in.readString();
            String subtitle = in.readString();
            return new BarCodeFormattedData(title, subtitle);
        }

        @Override
        public final BarCodeFormattedData[] newArray(int size) {
            return new BarCodeFormattedData[size];
        }
    }
}
