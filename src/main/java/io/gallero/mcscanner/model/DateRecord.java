/*
 * Holds one recognized date: the date text as read, its DateRecordType, and a recognition
 * confidence value. The second constructor takes an integer type id that Companion maps to the
 * enum, whereas a parcel carries the enum name. Fields go into and come out of a Parcel in the
 * same order: date string, type name, confidence.
 */
package io.gallero.mcscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DateRecord implements Parcelable {
   public final String dateString;
   public final DateRecordType type;
   /**
    * Unlike the other fields this one is not final, so it can change after construction, and the
    * changed value is what writeToParcel stores.
    */
   public double recognitionConfidenceValue;
   public static final Parcelable.Creator<DateRecord> CREATOR = new DateRecord.Creator();
   public static final DateRecord.Companion companion = new DateRecord.Companion(null);

   public DateRecord(String dateString, int typeNr, double recognitionConfidenceValue) {
      // For example, typeNr 0 gives DateRecordIncapableOfWorkSince and 6 gives
      // DateRecordChildNeedsCareUntil; 7 or a negative id gives DateRecordUndefined.
      this(dateString, DateRecord.companion.dateRecordTypeFromInt(typeNr), recognitionConfidenceValue);
   }

   public DateRecord(String dateString, DateRecordType type, double recognitionConfidenceValue) {
      super();
      // Both the date text and the type must be non-null; an empty date string is accepted.
      Intrinsics.checkNotNullParameter(dateString, "dateString");
      Intrinsics.checkNotNullParameter(type, "type");
      this.dateString = dateString;
      this.type = type;
      this.recognitionConfidenceValue = recognitionConfidenceValue;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.dateString);
      // Stored by name, so createFromParcel rebuilds it with valueOf, which throws for a name that
      // no constant has.
      out.writeString(this.type.name());
      out.writeDouble(this.recognitionConfidenceValue);
   }

   private static final DateRecordType dateRecordTypeFromInt(int nr) {
      return DateRecord.companion.dateRecordTypeFromInt(nr);
   }

   public static final class Companion {
      // Maps the native date record type id to its enum value; unknown ids give DateRecordUndefined.
      private final DateRecordType dateRecordTypeFromInt(int nr) {
         DateRecordType type;
         switch(nr) {
         case 0:
            type = DateRecordType.DateRecordIncapableOfWorkSince;
            break;
         case 1:
            type = DateRecordType.DateRecordIncapableOfWorkUntil;
            break;
         case 2:
            type = DateRecordType.DateRecordDiagnosedOn;
            break;
         case 3:
            type = DateRecordType.DateRecordDocumentDate;
            break;
         case 4:
            type = DateRecordType.DateRecordBirthDate;
            break;
         case 5:
            type = DateRecordType.DateRecordChildNeedsCareFrom;
            break;
         case 6:
            type = DateRecordType.DateRecordChildNeedsCareUntil;
            break;
         default:
            type = DateRecordType.DateRecordUndefined;
         }

         return type;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final class Creator implements Parcelable.Creator<DateRecord> {
      @Override
      public final DateRecord createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Java evaluates the arguments left to right, which matches the write order of date,
         // type, confidence.
         return new DateRecord(parcel.readString(), DateRecordType.valueOf(parcel.readString()), parcel.readDouble());
      }

      @Override
      public final DateRecord[] newArray(int size) {
         return new DateRecord[size];
      }
   }
}
