/*
 * Immutable record of a captured image's orientation and whether it was taken automatically. It
 * can be sent through an Android Parcel or Java serialization. Equality and hashing use both
 * fields, and the Parcel format is two ints that are read back in the order they were written.
 */
package camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Captured image meta info
 *
 * @see PictureCallbackAdapter
 */
public final class CaptureInfo implements Parcelable, Serializable {

    public final int imageOrientation;
    public final boolean isCapturedAutomatically;

    public CaptureInfo(final int imageOrientation, final boolean isCapturedAutomatically) {
        this.imageOrientation = imageOrientation;
        this.isCapturedAutomatically = isCapturedAutomatically;
    }

    /**
     * Get the image orientation.
     *
     * @return the image orientation.
     */
    public int getImageOrientation() {
        return imageOrientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CaptureInfo)) {
            return false;
        }
        return imageOrientation == ((CaptureInfo) other).imageOrientation &&
                isCapturedAutomatically == (((CaptureInfo) other).isCapturedAutomatically);
    }

    @Override
    public int hashCode() {
        int result = imageOrientation;
        // Example: orientation 90 with automatic capture true gives 31*90+1 = 2791.
        result = 31 * result + (isCapturedAutomatically ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CaptureInfo(imageOrientation=" + imageOrientation + ", isCapturedAutomatically=" + isCapturedAutomatically + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(imageOrientation);
        // The boolean is written as an int, with true as 1 and false as 0, and createFromParcel
        // reads the fields back in this same order.
        out.writeInt(isCapturedAutomatically ? 1 : 0);
    }

    public static final Creator<CaptureInfo> CREATOR = new CaptureInfoCreator();

    public static final class CaptureInfoCreator implements Creator<CaptureInfo> {
        @Override
        public final CaptureInfo createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the orientation is read first, and any
            // nonzero second int becomes true.
            return new CaptureInfo(parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public final CaptureInfo[] newArray(int newSize) {
            return new CaptureInfo[newSize];
        }
    }
}
