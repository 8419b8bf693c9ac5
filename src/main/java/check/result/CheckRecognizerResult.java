/*
 * Parcelable result holding a recognizer status and an optional GenericDocument. Only those two
 * take part in equality, hashing, text form and parceling; the mutable bitmap does not, so it is
 * absent after a parcel round trip. writeToParcel and the creator must keep the same order: the
 * status name as a string, then the document.
 */
package check.result;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.check.model.CheckRecognizerStatus;
import io.gallero.genericdocument.entity.GenericDocument;

import kotlin.jvm.internal.Intrinsics;

public final class CheckRecognizerResult implements Parcelable {
    public final CheckRecognizerStatus status;
    public final GenericDocument check;

    /**
     * Not written to the parcel or compared in equals, so two results that differ only in bitmap
     * are equal.
     */
    public Bitmap bitmap;

    public CheckRecognizerResult(CheckRecognizerStatus status, GenericDocument check) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.check = check;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof CheckRecognizerResult)) return false;
        CheckRecognizerResult other = (CheckRecognizerResult) object;
        if (status != other.status) return false;
        if (!Intrinsics.areEqual(check, other.check)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the status hash by 31 and adds the document hash; a null document adds 0,
        // matching equals, which treats two null documents as equal.
        int hash = status.hashCode() * 31;
        hash += (check == null ? 0 : check.hashCode());
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(status.name());
        out.writeParcelable(check, flags);
    }

    @Override
    public String toString() {
        return "CheckRecognizerResult(status=" +
                status +
                ", check=" +
                check +
                ")";
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public static final Creator<CheckRecognizerResult> CREATOR = new CheckRecognizerResultCreator();

    public static final class CheckRecognizerResultCreator implements Creator<CheckRecognizerResult> {
        @Override
        public final CheckRecognizerResult createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Enum.valueOf throws if the string read is not a status name, so the status names
            // must match when writing and reading the parcel.
            return new CheckRecognizerResult(CheckRecognizerStatus.valueOf(parcel.readString()), (GenericDocument) parcel.readParcelable(CheckRecognizerResult.class.getClassLoader()));
        }

        @Override
        public final CheckRecognizerResult[] newArray(int size) {
            return new CheckRecognizerResult[size];
        }
    }

}
