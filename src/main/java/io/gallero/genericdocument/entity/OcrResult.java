/*
 * Carries one recognized text and its float confidence through an Android Parcel: writeToParcel
 * writes the text, then the confidence, and CREATOR reads them back in that same order.
 */
package io.gallero.genericdocument.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The recognized text of a field and the recognizer's confidence in it.
 */
public final class OcrResult implements Parcelable {
    public final String text;
    public final float confidence;

    public OcrResult(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
        out.writeFloat(confidence);
    }

    public static final Creator<OcrResult> CREATOR = new Creator<OcrResult>() {
        @Override
        public OcrResult createFromParcel(Parcel in) {
            // The reads must stay in writeToParcel's order: text first, then the float.
            return new OcrResult(in.readString(), in.readFloat());
        }

        @Override
        public OcrResult[] newArray(int size) {
            return new OcrResult[size];
        }
    };
}
