/*
 * Holds one scanned page's settings as a value object with final fields that can cross process
 * boundaries as an Android Parcel or be stored through Java serialization. Mask-taking
 * constructors fill omitted arguments with defaults, including a fresh random UUID as the id,
 * empty lists and a Size of Integer.MAX_VALUE in both dimensions. writeToParcel and
 * PageCreator.createFromParcel share one field order, and that order is the whole parcel format.
 * Equality and hashing cover every field.
 */
package app.page;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.imagefilters.ParametricFilter;
import io.gallero.sdk.core.contourdetector.DetectionStatus;
import io.gallero.sdk.process.ImageFilterType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Page implements Parcelable, Serializable {

    /**
     * Width and height compared by value; its no-argument form uses Integer.MAX_VALUE for both,
     * which Page uses as the default documentImageSizeLimit.
     */
    public static final class Size implements Serializable {
        public final int height;
        public final int width;

        public Size() {
            // Mask 3 sets both bits, so this yields Size(Integer.MAX_VALUE, Integer.MAX_VALUE).
            this(0, 0, 3, null);
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Size)) {
                return false;
            }
            Size other = (Size) obj;
            if (this.width != other.width) {
                return false;
            }
            if (this.height == other.height) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Example: Size(2, 3) hashes to 2*31+3 = 65; with Integer.MAX_VALUE the product wraps
            // around in int arithmetic.
            return (this.width * 31) + this.height;
        }

        public String toString() {
            return "Size(width=" + this.width + ", height=" + this.height + ')';
        }

        // Each dimension whose bit is set in mask falls back to Integer.MAX_VALUE
        public Size(int width, int height, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? Integer.MAX_VALUE : width, (mask & 2) != 0 ? Integer.MAX_VALUE : height);
        }
    }

    public final String pageId;
    public final List<PointF> polygon;
    public final DetectionStatus detectionStatus;
    public final ImageFilterType filter;
    public final List<ParametricFilter> parametricFilters;
    public final Size documentImageSizeLimit;
    public final PageImageSource pageImageSource;
    /**
     * Android reads this static field to rebuild a Page from a Parcel.
     */
    public static final Parcelable.Creator<Page> CREATOR = new Page.PageCreator();

    /**
     * Every argument must be non-null; the lists are kept as the references passed in, not copied.
     */
    public Page(String pageId, List<? extends PointF> polygon, DetectionStatus detectionStatus, ImageFilterType filter, List<? extends ParametricFilter> parametricFilters, Size documentImageSizeLimit, PageImageSource pageImageSource) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        Intrinsics.checkNotNullParameter(polygon, "polygon");
        Intrinsics.checkNotNullParameter(detectionStatus, "detectionStatus");
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(parametricFilters, "parametricFilters");
        Intrinsics.checkNotNullParameter(documentImageSizeLimit, "documentImageSizeLimit");
        Intrinsics.checkNotNullParameter(pageImageSource, "pageImageSource");
        this.pageId = pageId;
        this.polygon = (List<PointF>) polygon;
        this.detectionStatus = detectionStatus;
        this.filter = filter;
        this.parametricFilters = (List<ParametricFilter>) parametricFilters;
        this.documentImageSizeLimit = documentImageSizeLimit;
        this.pageImageSource = pageImageSource;
    }

    public final String getPageId() {
        return this.pageId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Page)) {
            return false;
        }
        Page other = (Page) obj;
        // The id takes part in equality, so two pages with identical settings but different ids
        // are not equal.
        if (!Intrinsics.areEqual(this.pageId, other.pageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.polygon, other.polygon)) {
            return false;
        }
        if (this.detectionStatus != other.detectionStatus) {
            return false;
        }
        if (this.filter != other.filter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parametricFilters, other.parametricFilters)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.documentImageSizeLimit, other.documentImageSizeLimit)) {
            return false;
        }
        if (this.pageImageSource == other.pageImageSource) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the same seven fields that equals compares, so equal pages hash equally.
        return (((((((((((this.pageId.hashCode() * 31) + this.polygon.hashCode()) * 31) + this.detectionStatus.hashCode()) * 31) + this.filter.hashCode()) * 31) + this.parametricFilters.hashCode()) * 31) + this.documentImageSizeLimit.hashCode()) * 31) + this.pageImageSource.hashCode();
    }

    public String toString() {
        return "Page(pageId=" + this.pageId + ", polygon=" + this.polygon + ", detectionStatus=" + this.detectionStatus + ", filter=" + this.filter + ", parametricFilters=" + this.parametricFilters + ", documentImageSizeLimit=" + this.documentImageSizeLimit + ", pageImageSource=" + this.pageImageSource + ')';
    }

    public Page() {
        // Mask 127 sets all seven bits, so every field takes its default, including a fresh random
        // UUID as pageId.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public Page(String pageId, List<? extends PointF> polygon, DetectionStatus detectionStatus) {
        // Mask 64 defaults only pageImageSource to UNDEFINED; the NONE filter, the empty filter
        // list and the MAX_VALUE Size are passed explicitly.
        this(pageId, polygon, detectionStatus, ImageFilterType.NONE, CollectionsKt.emptyList(), new Size(0, 0, 3, null), null, 64, null);
        Intrinsics.checkNotNullParameter(polygon, "polygon");
        Intrinsics.checkNotNullParameter(detectionStatus, "detectionStatus");
    }

    public Page(String pageId) {
        // Mask 6 (bits 2 and 4) gives an empty polygon and DetectionStatus.OK while keeping the
        // given pageId, which the primary constructor then requires to be non-null.
        this(pageId, null, null, 6, null);
    }

    // Arguments whose bit is set in mask are replaced by their defaults
    public Page(String pageId, List polygon, DetectionStatus detectionStatus, int mask, DefaultConstructorMarker marker) {
        // Bit 1 draws a new random UUID on each call, so each defaulted page gets its own id.
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : pageId, (mask & 2) != 0 ? CollectionsKt.emptyList() : polygon, (mask & 4) != 0 ? DetectionStatus.OK : detectionStatus);
    }

    // Arguments whose bit is set in mask are replaced by their defaults
    public Page(String pageId, List polygon, DetectionStatus detectionStatus, ImageFilterType imageFilterType, List parametricFilters, Size documentImageSizeLimit, PageImageSource pageImageSource, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 pageId, 2 polygon, 4 detectionStatus, 8 filter, 16
        // parametricFilters, 32 documentImageSizeLimit, 64 pageImageSource.
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : pageId, (mask & 2) != 0 ? CollectionsKt.emptyList() : polygon, (mask & 4) != 0 ? DetectionStatus.OK : detectionStatus, (mask & 8) != 0 ? ImageFilterType.NONE : imageFilterType, (mask & 16) != 0 ? CollectionsKt.emptyList() : parametricFilters, (mask & 32) != 0 ? new Size(0, 0, 3, null) : documentImageSizeLimit, (mask & 64) != 0 ? PageImageSource.UNDEFINED : pageImageSource);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This field order is the format that createFromParcel reads back; changing one side
        // without the other misreads every later field.
        out.writeString(this.pageId);
        List<PointF> list = this.polygon;
        // Each list is written as its size followed by its elements, which lets the reader presize
        // the list and loop that many times.
        out.writeInt(list.size());
        for (PointF pointF : list) {
            out.writeParcelable(pointF, flags);
        }
        // Enums travel by constant name and come back through valueOf, which throws
        // IllegalArgumentException for a name the reading side does not know.
        out.writeString(this.detectionStatus.name());
        out.writeString(this.filter.name());
        List<ParametricFilter> list2 = this.parametricFilters;
        out.writeInt(list2.size());
        for (ParametricFilter parametricFilter : list2) {
            // Each parametric filter must also be Parcelable, or this cast throws
            // ClassCastException.
            out.writeParcelable((Parcelable) parametricFilter, flags);
        }
        // Size is only Serializable, so it goes through Java serialization rather than
        // Parcelable.
        out.writeSerializable(this.documentImageSizeLimit);
        out.writeString(this.pageImageSource.name());
    }

    public static final class PageCreator implements Parcelable.Creator<Page> {
        @Override
        public Page createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String pageId = parcel.readString();
            int polygonSize = parcel.readInt();
            ArrayList polygon = new ArrayList(polygonSize);
            int filterIndex = 0;
            for (int polygonIndex = 0; polygonIndex != polygonSize; polygonIndex++) {
                // Elements are read with Page's class loader; the list is raw, so element types
                // are not checked at this point.
                polygon.add(parcel.readParcelable(Page.class.getClassLoader()));
            }

            DetectionStatus detectionStatus = DetectionStatus.valueOf(parcel.readString());
            ImageFilterType filter = ImageFilterType.valueOf(parcel.readString());
            int filterCount = parcel.readInt();
            ArrayList parametricFilters = new ArrayList(filterCount);
            while (filterIndex != filterCount) {
                filterIndex++;
                parametricFilters.add(parcel.readParcelable(Page.class.getClassLoader()));
            }
            Object documentImageSizeLimit = parcel.readSerializable();

            PageImageSource pageImageSource = PageImageSource.valueOf(parcel.readString());
            // Building through the primary constructor re-runs its argument checks. A non-Size
            // serializable fails this cast.
            return new Page(pageId, polygon, detectionStatus, filter, parametricFilters, (Page.Size) documentImageSizeLimit, pageImageSource);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    }
}
