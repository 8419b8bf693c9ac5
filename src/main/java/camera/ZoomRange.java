/*
 * Holds a minimum and a maximum zoom ratio, clamped to 0.2–100 and ordered so that the minimum
 * never exceeds the maximum. It can be passed through a Parcel or through Java serialization. The
 * two-float constructor does the clamping and ordering, and the mask constructor and the parcel
 * creator both go through it. The fields stay public and writable after construction.
 */
package camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ZoomRange implements Parcelable, Serializable {

    public static final Companion Companion = new Companion(null);

    public static final Parcelable.Creator<ZoomRange> CREATOR = new ZoomRangeCreator();

    public float minZoomRatio;

    public float maxZoomRatio;

    /**
     * The defaults span the whole allowed range, 0.2 to 100.
     */
    public ZoomRange() {
        this(0.2f, 100.0f);
    }

    public ZoomRange(float minZoomRatio, float maxZoomRatio) {
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;

        // Clamping comes before ordering. ZoomRange(150, 0.1) clamps to 100 and 0.2, then swaps to
        // a minimum of 0.2 and a maximum of 100. ZoomRange(5, 2) becomes a minimum of 2 and a
        // maximum of 5.
        this.minZoomRatio = RangesKt.coerceIn(this.minZoomRatio, 0.2f, 100.0f);
        this.maxZoomRatio = RangesKt.coerceIn(this.maxZoomRatio, 0.2f, 100.0f);

        if (this.minZoomRatio > this.maxZoomRatio) {
            float minZoom = this.minZoomRatio;
            this.minZoomRatio = this.maxZoomRatio;
            this.maxZoomRatio = minZoom;
        }
    }

    /**
     * Each set bit in mask replaces that argument with its default: bit 1 for the minimum, bit 2
     * for the maximum. Example: mask 2 with (3, 50) gives a minimum of 3 and a maximum of 100.
     */
    public ZoomRange(float minZoomRatio, float maxZoomRatio, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.2f : minZoomRatio, (mask & 2) != 0 ? 100.0f : maxZoomRatio);
    }

    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override  // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override  // java.lang.Object
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof ZoomRange)) {
            return false;
        }

        ZoomRange zoomRange = (ZoomRange)object;
        // Float.compare agrees with the floatToIntBits used in hashCode, so equal objects hash
        // alike.
        if (Float.compare(this.minZoomRatio, zoomRange.minZoomRatio) != 0) {
            return false;
        }

        return Float.compare(this.maxZoomRatio, zoomRange.maxZoomRatio) == 0;
    }

    @Override  // java.lang.Object
    public int hashCode() {
        // Computes 31 × bits(min) + bits(max), and int overflow simply wraps.
        return Float.floatToIntBits(this.maxZoomRatio) + (Float.floatToIntBits(this.minZoomRatio) * 0x1F);
    }

    @Override  // java.lang.Object
    public String toString() {
        return "ZoomRange(minZoomRatio=" + this.minZoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ")";
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The minimum is written before the maximum. createFromParcel reads them in the same
        // order, and the two must stay in step.
        parcel.writeFloat(this.minZoomRatio);
        parcel.writeFloat(this.maxZoomRatio);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class ZoomRangeCreator implements Parcelable.Creator<ZoomRange> {
        @Override
        public final ZoomRange createFromParcel(Parcel parcel) {
            // The arguments are evaluated left to right, so the first float read is the minimum.
            // Going through the constructor applies clamping and ordering again to parceled
            // values.
            return new ZoomRange(parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public final ZoomRange[] newArray(int size) {
            return new ZoomRange[size];
        }
    }

}
