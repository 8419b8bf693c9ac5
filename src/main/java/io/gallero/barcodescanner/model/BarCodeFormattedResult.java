package io.gallero.barcodescanner.model;

import android.os.Parcelable;

/**
 * Base of the parsed forms of a barcode's text (BarCodeItem parcels it with writeParcelable, so
 * each kind is a Parcelable subclass with its own CREATOR).
 */
public abstract class BarCodeFormattedResult implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
