/*
 * Stores an immutable corner point as two floats and parcels it as x, then y. BarCodeItem writes
 * and reads these points inline through writeToParcel and CREATOR.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps coordinates of corner
 *
 * @property x The X coordinate.
 * @property y The Y coordinate.
 */
public final class ResultPointF implements Parcelable {
    public static final Parcelable.Creator<ResultPointF> CREATOR = new Creator();
    public final float x;
    public final float y;

    public ResultPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each point takes two float slots with no header, so the reader must know how many points
        // to expect. BarCodeItem supplies that number as a count.
        out.writeFloat(x);
        out.writeFloat(y);
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public static final class Creator implements Parcelable.Creator<ResultPointF> {
        @Override
        public final ResultPointF createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first float read becomes x and the
            // second becomes y, matching writeToParcel.
            return new ResultPointF(in.readFloat(), in.readFloat());
        }

        @Override
        public final ResultPointF[] newArray(int size) {
            return new ResultPointF[size];
        }
    }

    public static final Companion Companion = new Companion();
}
