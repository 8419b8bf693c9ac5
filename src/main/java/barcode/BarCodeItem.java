/*
 * Holds one decoded barcode and flattens it to an Android Parcel: its text, raw bytes, corner
 * points and format, plus optional formatted forms and metadata. writeToParcel and
 * Creator.createFromParcel share a hand-written field layout, so the two must change together and
 * keep the same order. BarCodeResultList writes items inline and so depends on this layout.
 */
package barcode;

import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.barcodescanner.model.BarCodeFormattedResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Barcode data model containing text, raw barcode data and formatted data.
 */
public final class BarCodeItem implements Parcelable {

    public static final Parcelable.Creator<BarCodeItem> CREATOR = new Creator();
    public final String text;
    public final byte[] rawBytes;
    public final int timestamp;
    /**
     * This is the only non-final field, so the point array can be replaced after construction.
     * writeToParcel reads its length, so it must not be null when the item is parceled.
     */
    public ResultPointF[] resultPoints;
    public final BarCodeFormat format;
    public final BarCodeFormattedResult formattedResult;
    public final BarCodeFormattedData formattedData;
    public final Map<MetadataKey, String> metadata;

    public BarCodeItem(String text, byte[] rawBytes, int timestamp, ResultPointF[] resultPoints, BarCodeFormat barcodeFormat, BarCodeFormattedResult formattedResult, BarCodeFormattedData formattedData, Map<MetadataKey, String> metadata) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.timestamp = timestamp;
        this.resultPoints = resultPoints;
        this.format = barcodeFormat;
        this.formattedResult = formattedResult;
        this.formattedData = formattedData;
        this.metadata = metadata;
    }

    public final BarCodeFormat getFormat() {
        return format;
    }

    public final ResultPointF[] getResultPoints() {
        return resultPoints;
    }

    public final String getText() {
        return text;
    }

    /**
     * Appends the UPC/EAN extension after a space when metadata has one. For text 012345678905 and
     * extension 12 it returns 012345678905 12. metadata must not be null.
     */
    public final String getDisplayText() {
        if (metadata.containsKey(MetadataKey.UpcEanExtension)) {
            return text + " " + metadata.get(MetadataKey.UpcEanExtension);
        } else {
            return text;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
        out.writeByteArray(rawBytes);
        out.writeInt(timestamp);
        // Points are written as a count followed by each point's two floats, with no type marker,
        // so the reader rebuilds them directly through ResultPointF.CREATOR.
        ResultPointF[] points = resultPoints;
        int length = points.length;
        out.writeInt(length);
        for (int i = 0; i != length; i++) {
            points[i].writeToParcel(out, flags);
        }
        // The format is stored as its enum name and restored with valueOf, which throws if the
        // name no longer matches a constant.
        out.writeString(format.name());
        out.writeParcelable(formattedResult, flags);
        // formattedData may be null, so a 0 or 1 flag comes before it, and the reader checks that
        // flag before reading the two strings.
        if (formattedData == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            formattedData.writeToParcel(out, flags);
        }
        Map<MetadataKey, String> map = metadata;
        int size = map.size();
        out.writeInt(size);
        // Metadata is written as a count, then pairs of key name and value string.
        for (Map.Entry<MetadataKey, String> entry : map.entrySet()) {
            out.writeString(entry.getKey().name());
            out.writeString(entry.getValue());
        }
    }

    public static final class Creator implements Parcelable.Creator<BarCodeItem> {
        @Override
        public final BarCodeItem createFromParcel(Parcel in) {
            String text = in.readString();
            byte[] rawBytes = in.createByteArray();
            int timestamp = in.readInt();
            int pointCount = in.readInt();
            ResultPointF[] points = new ResultPointF[pointCount];
            for (int i = 0; i != pointCount; i++) {
                points[i] = ResultPointF.CREATOR.createFromParcel(in);
            }
            BarCodeFormat format = BarCodeFormat.valueOf(in.readString());
            BarCodeFormattedResult formattedResult = (BarCodeFormattedResult) in.readParcelable(BarCodeItem.class.getClassLoader());
            BarCodeFormattedData formattedData = in.readInt() == 0 ? null : BarCodeFormattedData.CREATOR.createFromParcel(in);
            int metadataCount = in.readInt();
            // A LinkedHashMap keeps entries in the order they were written. An unknown key name
            // makes valueOf throw.
            Map<MetadataKey, String> metadata = new LinkedHashMap<>(metadataCount);
            for (int i = 0; i != metadataCount; i++) {
                metadata.put(MetadataKey.valueOf(in.readString()), in.readString());
            }
            return new BarCodeItem(text, rawBytes, timestamp, points, format, formattedResult, formattedData, metadata);
        }

        @Override
        public final BarCodeItem[] newArray(int size) {
            return new BarCodeItem[size];
        }
    }
}
