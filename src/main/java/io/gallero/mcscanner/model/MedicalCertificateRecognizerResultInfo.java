/*
 * Gathers the outcome of one medical certificate recognition: a success flag, the patient info
 * box, the recognized checkboxes and dates, the form type and an optional cropped bitmap. The
 * six-argument constructor maps an integer form type through Companion and attaches the bitmap,
 * while the five-argument one leaves croppedImage null. writeToParcel writes the flag, the patient
 * box inline, a count followed by each checkbox, a count followed by each date, and the form type
 * name. Creator reads that sequence back through each nested type's own creator; the bitmap is not
 * in it, so a rebuilt instance has a null croppedImage.
 */
package io.gallero.mcscanner.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MedicalCertificateRecognizerResultInfo implements Parcelable {
   public final boolean recognitionSuccessful;
   public final PatientInfoBox patientInfoBox;
   public final List<CheckBox> checkboxes;
   public final List<DateRecord> dates;
   public final McFormType mcFormType;
   /**
    * The only mutable field; it is set only by the six-argument constructor and is not parceled.
    */
   public Bitmap croppedImage;
   public static final Parcelable.Creator<MedicalCertificateRecognizerResultInfo> CREATOR = new MedicalCertificateRecognizerResultInfo.Creator();
   public static final MedicalCertificateRecognizerResultInfo.Companion companion = new MedicalCertificateRecognizerResultInfo.Companion(null);

   public MedicalCertificateRecognizerResultInfo(boolean recognitionSuccessful, PatientInfoBox patientInfoBox, List<CheckBox> checkboxes, List<DateRecord> dates, int mcFormTypeNr, Bitmap croppedImage) {
      // For example, mcFormTypeNr 4 gives Form_21a, and 7 or any negative id gives Unknown.
      this(recognitionSuccessful, patientInfoBox, checkboxes, dates, companion.mcFormTypeFromInt(mcFormTypeNr));
      this.croppedImage = croppedImage;
   }

   public MedicalCertificateRecognizerResultInfo(boolean recognitionSuccessful, PatientInfoBox patientInfoBox, List<CheckBox> checkboxes, List<DateRecord> dates, McFormType mcFormType) {
      super();
      Intrinsics.checkNotNullParameter(patientInfoBox, "patientInfoBox");
      Intrinsics.checkNotNullParameter(checkboxes, "checkboxes");
      Intrinsics.checkNotNullParameter(dates, "dates");
      Intrinsics.checkNotNullParameter(mcFormType, "mcFormType");
      this.recognitionSuccessful = recognitionSuccessful;
      this.patientInfoBox = patientInfoBox;
      // The lists are kept by reference, so later changes a caller makes to them show through this
      // object.
      this.checkboxes = checkboxes;
      this.dates = dates;
      this.mcFormType = mcFormType;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeInt(this.recognitionSuccessful ? 1 : 0);
      // Written inline with no null marker, so the reader must call PatientInfoBox.CREATOR at
      // exactly this point.
      this.patientInfoBox.writeToParcel(out, flags);
      int checkboxCount = this.checkboxes.size();
      // The count comes first so the reader can size its list and know how many CheckBox entries
      // follow.
      out.writeInt(checkboxCount);
      Iterator<CheckBox> checkboxIterator = this.checkboxes.iterator();

      while(checkboxIterator.hasNext()) {
         CheckBox checkBox = checkboxIterator.next();
         checkBox.writeToParcel(out, flags);
      }

      int dateCount = this.dates.size();
      out.writeInt(dateCount);
      Iterator<DateRecord> dateIterator = this.dates.iterator();

      while(dateIterator.hasNext()) {
         DateRecord dateRecord = dateIterator.next();
         dateRecord.writeToParcel(out, flags);
      }

      out.writeString(this.mcFormType.name());
   }

   // Holder for the annotations of the croppedImage property.
   public static void getCroppedImage$annotations() {
   }

   private static final McFormType mcFormTypeFromInt(int nr) {
      return companion.mcFormTypeFromInt(nr);
   }

   public static final class Companion {
      // Maps the native form type id to its enum value; unknown ids give Unknown.
      private final McFormType mcFormTypeFromInt(int nr) {
         McFormType type;
         switch(nr) {
         case 0:
            type = McFormType.Form_1a;
            break;
         case 1:
            type = McFormType.Form_1b;
            break;
         case 2:
            type = McFormType.Form_1c;
            break;
         case 3:
            type = McFormType.Form_1d;
            break;
         case 4:
            type = McFormType.Form_21a;
            break;
         case 5:
            type = McFormType.Form_21a_back;
            break;
         case 6:
            type = McFormType.Form_1b_Custom;
            break;
         default:
            type = McFormType.Unknown;
         }

         return type;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final class Creator implements Parcelable.Creator<MedicalCertificateRecognizerResultInfo> {
      @Override
      public final MedicalCertificateRecognizerResultInfo createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         boolean recognitionSuccessful = 0 != parcel.readInt();
         // Reads the patient box right after the success flag, consuming everything
         // PatientInfoBox.writeToParcel wrote.
         PatientInfoBox patientInfoBox = PatientInfoBox.CREATOR.createFromParcel(parcel);
         int checkboxCount = parcel.readInt();
         List<CheckBox> checkboxes = new ArrayList<>(checkboxCount);

         for(int index = 0; index != checkboxCount; ++index) {
            checkboxes.add(CheckBox.CREATOR.createFromParcel(parcel));
         }

         int dateCount = parcel.readInt();
         List<DateRecord> dates = new ArrayList<>(dateCount);

         for(int index = 0; index != dateCount; ++index) {
            dates.add(DateRecord.CREATOR.createFromParcel(parcel));
         }

         // Read last because it was written last; an unknown name makes valueOf throw.
         McFormType mcFormType = McFormType.valueOf(parcel.readString());
         // Uses the five-argument constructor, so croppedImage stays null here.
         return new MedicalCertificateRecognizerResultInfo(recognitionSuccessful, patientInfoBox, checkboxes, dates, mcFormType);
      }

      @Override
      public final MedicalCertificateRecognizerResultInfo[] newArray(int size) {
         return new MedicalCertificateRecognizerResultInfo[size];
      }
   }
}
