/*
 * Lets one patient info field be written to and rebuilt from an Android Parcel: writeToParcel
 * writes the two strings and the double, and the nested Creator, published as CREATOR, reads them
 * back to build a new instance.
 */
package io.gallero.mcscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One field of the patient info box: its type name, the recognized value and the recognition
 * confidence. Parcel layout, in that order.
 */
public final class McPatientInfoField implements Parcelable {
   public final String type;
   public final String value;
   public final double recognitionConfidenceValue;
   /**
    * Android finds the factory for rebuilding parcelled instances through this public static field
    * named CREATOR.
    */
   public static final Parcelable.Creator<McPatientInfoField> CREATOR = new McPatientInfoField.Creator();

   public McPatientInfoField(String type, String value, double recognitionConfidenceValue) {
      this.type = type;
      this.value = value;
      this.recognitionConfidenceValue = recognitionConfidenceValue;
   }

   @Override
   public int describeContents() {
      // 0 declares that no file descriptors are among the parcelled contents.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeString(this.type);
      out.writeString(this.value);
      out.writeDouble(this.recognitionConfidenceValue);
   }

   public static final class Creator implements Parcelable.Creator<McPatientInfoField> {
      @Override
      public final McPatientInfoField createFromParcel(Parcel parcel) {
         // Java evaluates the arguments left to right, so the first readString yields type and the
         // second value, matching the write order.
         return new McPatientInfoField(parcel.readString(), parcel.readString(), parcel.readDouble());
      }

      @Override
      public final McPatientInfoField[] newArray(int size) {
         return new McPatientInfoField[size];
      }
   }
}
