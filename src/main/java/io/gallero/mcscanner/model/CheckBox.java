/*
 * Holds one recognized checkbox: its CheckBoxType, whether it was found to have contents, and a
 * confidence value for that finding. The first constructor takes an integer type id, which
 * Companion turns into the enum, while a parcel stores the type by enum name instead of that id.
 * writeToParcel and Creator.createFromParcel must stay in step: type name, then the flag as an
 * int, then the confidence double.
 */
package io.gallero.mcscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckBox implements Parcelable {
   /**
    * Android uses this creator to rebuild instances from a Parcel; it reads fields in the same
    * order writeToParcel writes them.
    */
   public static final Parcelable.Creator<CheckBox> CREATOR = new CheckBox.Creator();
   public final CheckBoxType type;
   public final boolean hasContents;
   public final double contentsValidationConfidenceValue;
   public static final CheckBox.Companion companion = new CheckBox.Companion(null);

   /**
    * For example, typeNr 3 becomes McBoxInitialCertificate, while 0, 18 or any negative id becomes
    * McBoxUnknown.
    */
   public CheckBox(int typeNr, boolean hasContents, double contentsValidationConfidenceValue) {
      this(CheckBox.companion.checkboxTypeFromInt(typeNr), hasContents, contentsValidationConfidenceValue);
   }

   public CheckBox(CheckBoxType type, boolean hasContents, double contentsValidationConfidenceValue) {
      super();
      // Rejects a null type at once, before any field is assigned.
      Intrinsics.checkNotNullParameter(type, "type");
      this.type = type;
      this.hasContents = hasContents;
      this.contentsValidationConfidenceValue = contentsValidationConfidenceValue;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      // The enum name, not an integer id, is written, so renaming a CheckBoxType constant makes
      // parcels written under the old name unreadable.
      out.writeString(this.type.name());
      // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
      out.writeInt(this.hasContents ? 1 : 0);
      out.writeDouble(this.contentsValidationConfidenceValue);
   }

   private static final CheckBoxType checkboxTypeFromInt(int nr) {
      return CheckBox.companion.checkboxTypeFromInt(nr);
   }

   public static final class Companion {
      // Maps the native checkbox type id to its enum value; unknown ids give McBoxUnknown.
      private final CheckBoxType checkboxTypeFromInt(int nr) {
         CheckBoxType type;
         // Ids run from 1 to 17 with no case for 0, so 0 falls to the default.
         switch(nr) {
         case 1:
            type = CheckBoxType.McBoxWorkAccident;
            break;
         case 2:
            type = CheckBoxType.McBoxAssignedToAccidentInsuranceDoctor;
            break;
         case 3:
            type = CheckBoxType.McBoxInitialCertificate;
            break;
         case 4:
            type = CheckBoxType.McBoxRenewedCertificate;
            break;
         case 5:
            type = CheckBoxType.McBoxInsuredPayCase;
            break;
         case 6:
            type = CheckBoxType.McBoxFinalCertificate;
            break;
         case 7:
            type = CheckBoxType.McBoxRequiresCareYes;
            break;
         case 8:
            type = CheckBoxType.McBoxRequiresCareNo;
            break;
         case 9:
            type = CheckBoxType.McBoxAccidentYes;
            break;
         case 10:
            type = CheckBoxType.McBoxAccidentNo;
            break;
         case 11:
            type = CheckBoxType.McBoxOtherAccident;
            break;
         case 12:
            type = CheckBoxType.McBoxEntitlementToContinuedPaymentYes;
            break;
         case 13:
            type = CheckBoxType.McBoxEntitlementToContinuedPaymentNo;
            break;
         case 14:
            type = CheckBoxType.McBoxSickPayWasClaimedNo;
            break;
         case 15:
            type = CheckBoxType.McBoxSickPayWasClaimedYes;
            break;
         case 16:
            type = CheckBoxType.McBoxSingleParentNo;
            break;
         case 17:
            type = CheckBoxType.McBoxSingleParentYes;
            break;
         default:
            type = CheckBoxType.McBoxUnknown;
         }

         return type;
      }

      private Companion() {
      }

      /**
       * The marker argument is ignored; this overload only lets the static field be built with a
       * null argument.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final class Creator implements Parcelable.Creator<CheckBox> {
      @Override
      public final CheckBox createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // valueOf throws if the stored name matches no CheckBoxType constant.
         return new CheckBox(CheckBoxType.valueOf(parcel.readString()), 0 != parcel.readInt(), parcel.readDouble());
      }

      @Override
      public final CheckBox[] newArray(int size) {
         return new CheckBox[size];
      }
   }
}
