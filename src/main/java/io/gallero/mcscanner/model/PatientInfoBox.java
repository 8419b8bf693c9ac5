/*
 * Holds the recognized patient information fields together with a flag saying whether the box has
 * contents. It parcels as a field count, then each McPatientInfoField in turn, then the flag as an
 * int, and Creator reads them back in that order. MedicalCertificateRecognizerResultInfo embeds
 * this layout directly in its own parcel.
 */
package io.gallero.mcscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PatientInfoBox implements Parcelable {
   public final List<McPatientInfoField> fields;
   public final boolean hasContents;
   public static final Parcelable.Creator<PatientInfoBox> CREATOR = new PatientInfoBox.Creator();

   public PatientInfoBox(List<McPatientInfoField> fields, boolean hasContents) {
      super();
      Intrinsics.checkNotNullParameter(fields, "fields");
      this.fields = fields;
      this.hasContents = hasContents;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      int fieldCount = this.fields.size();
      // Writing the count first lets the reader know how many fields to read before it reaches the
      // flag.
      out.writeInt(fieldCount);
      Iterator<McPatientInfoField> fieldIterator = this.fields.iterator();

      while(fieldIterator.hasNext()) {
         McPatientInfoField field = fieldIterator.next();
         field.writeToParcel(out, flags);
      }

      out.writeInt(this.hasContents ? 1 : 0);
   }

   public static final class Creator implements Parcelable.Creator<PatientInfoBox> {
      @Override
      public final PatientInfoBox createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         int fieldCount = parcel.readInt();
         List<McPatientInfoField> fields = new ArrayList<>(fieldCount);

         for(int index = 0; index != fieldCount; ++index) {
            fields.add(McPatientInfoField.CREATOR.createFromParcel(parcel));
         }

         // Read after all fields, matching its position at the end of writeToParcel; any nonzero
         // int counts as true.
         boolean hasContents = 0 != parcel.readInt();
         return new PatientInfoBox(fields, hasContents);
      }

      @Override
      public final PatientInfoBox[] newArray(int size) {
         return new PatientInfoBox[size];
      }
   }
}
