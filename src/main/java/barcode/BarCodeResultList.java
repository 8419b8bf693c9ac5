/*
 * Bundles a list of barcode items with a long timestamp and parcels them. Items are written inline
 * after a count, and the timestamp comes last, so the reader must consume every item before
 * reading it.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Barcode list data model containing the barcode items.
 */
public final class BarCodeResultList implements Parcelable {

    public static final Parcelable.Creator<BarCodeResultList> CREATOR = new Creator();
    public final List<BarCodeItem> items;
    public final long timestamp;

    public BarCodeResultList(List<BarCodeItem> barcodeItems, long timestamp) {
        this.items = barcodeItems;
        this.timestamp = timestamp;
    }

    public final List<BarCodeItem> getItems() {
        return items;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(items.size());
        for (BarCodeItem item : items) {
            // Writing inline rather than with writeParcelable stores no class name, so the reader
            // must call BarCodeItem.CREATOR directly for each entry.
            item.writeToParcel(out, flags);
        }
        out.writeLong(this.timestamp);
    }

    public static final class Creator implements Parcelable.Creator<BarCodeResultList> {
        public final BarCodeResultList createFromParcel(Parcel in) {
            int count = in.readInt();
            ArrayList items = new ArrayList(count);
            for (int i = 0; i != count; i++) {
                items.add(BarCodeItem.CREATOR.createFromParcel(in));
            }
            // The loop has already consumed every item, so readLong reads the trailing timestamp.
            return new BarCodeResultList(items, in.readLong());
        }

        public final BarCodeResultList[] newArray(int size) {
            return new BarCodeResultList[size];
        }
    }
}
