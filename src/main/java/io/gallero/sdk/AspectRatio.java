/*
 * Holds a fixed width and height pair that can be passed through an Android Parcel or through Java
 * serialization.
 */
package io.gallero.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class AspectRatio implements Parcelable, Serializable {

    public final double width;
    public final double height;

    public AspectRatio(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Android requires this static CREATOR field for any Parcelable; it rebuilds instances from
     * parcels written by writeToParcel.
     */
    public static final Creator<AspectRatio> CREATOR
            = new AspectRatioCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Width is written before height, and createFromParcel reads them in that same order, so
        // the two methods must change together.
        out.writeDouble(width);
        out.writeDouble(height);
    }

   public static final class AspectRatioCreator implements Parcelable.Creator<AspectRatio> {

        @Override
        public final AspectRatio createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readDouble becomes width and
            // the second becomes height, as writeToParcel wrote them.
            return new AspectRatio(parcel.readDouble(), parcel.readDouble());
        }

        @NotNull
        @Override
        public final AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    }
}
