/*
 * Gives a typed view of a generic document whose type name is "MRZ", exposing twenty-six named
 * fields as text or validated-text wrappers. The base constructor checks the type name first. This
 * constructor then looks up each field once by its raw name and stores the wrapper in a final
 * field that its getter returns unchanged. Unlike DeResidencePermitFront, no field here goes
 * through checkNotNull, so a document that lacks any of these fields can still be wrapped.
 * FieldNames and NormalizedFieldNames list the raw names and the type-prefixed names.
 */
package io.gallero.genericdocument.entity;

import util.FieldWrappers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MRZ extends GenericDocumentWrapper {

    /**
     * Built through the public constructor with a null marker, since the no-argument constructor
     * is private.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Must equal the literal returned by getRequiredDocumentType and the "MRZ" case in
     * GenericDocumentLibrary, or documents of this type will be rejected.
     */
    public static final String DOCUMENT_NORMALIZED_TYPE = "MRZ";
    public static final String DOCUMENT_TYPE = "MRZ";
    /**
     * birthDate is a plain TextFieldWrapper here, whereas eleven fields use
     * ValidatedTextFieldWrapper: the five check digits, dateOfIssuance, expiryDate,
     * officeOfIssuance, optional1, optional2 and personalNumber.
     */
    private final TextFieldWrapper birthDate;
    /**
     * Each check digit is a separate field of the document, looked up on its own, and nothing in
     * this class relates it to the value it belongs to.
     */
    private final ValidatedTextFieldWrapper checkDigitBirthDate;
    private final ValidatedTextFieldWrapper checkDigitDocumentNumber;
    private final ValidatedTextFieldWrapper checkDigitExpiryDate;
    private final ValidatedTextFieldWrapper checkDigitGeneral;
    private final ValidatedTextFieldWrapper checkDigitPersonalNumber;
    private final ValidatedTextFieldWrapper dateOfIssuance;
    private final TextFieldWrapper documentNumber;
    private final TextFieldWrapper documentTypeCode;
    /**
     * Optional here, unlike in DeResidencePermitFront, where a missing ExpiryDate aborts
     * construction.
     */
    private final ValidatedTextFieldWrapper expiryDate;
    private final TextFieldWrapper gender;
    private final TextFieldWrapper givenNames;
    private final TextFieldWrapper issuingAuthority;
    private final TextFieldWrapper languageCode;
    private final TextFieldWrapper nationality;
    private final ValidatedTextFieldWrapper officeOfIssuance;
    private final ValidatedTextFieldWrapper optional1;
    private final ValidatedTextFieldWrapper optional2;
    private final TextFieldWrapper pinCode;
    private final ValidatedTextFieldWrapper personalNumber;
    private final TextFieldWrapper surname;
    private final TextFieldWrapper travelDocType;
    private final TextFieldWrapper travelDocTypeVariant;
    /**
     * Wraps the document field whose type name is literally "Unknown"; it is looked up like every
     * other field.
     */
    private final TextFieldWrapper unknown;
    private final TextFieldWrapper versionNumber;
    private final TextFieldWrapper visaOptional;

    /**
     * super(document) runs first, so a null or non-MRZ document is rejected before any lookup; the
     * checkNotNullParameter after it only repeats the null check.
     */
    public MRZ(GenericDocument document) {
        super(document);
        Intrinsics.checkNotNullParameter(document, "document");
        // Lookups use string literals equal to the FieldNames constants rather than the constants
        // themselves, so a renamed name must change in both places. BirthDate, GivenNames,
        // Nationality and Surname go through FieldWrappers.wrapOrNull with the field passed twice.
        // The other twenty-two fields use an inline null test that leaves the member null when the
        // lookup finds nothing.
        Field field = document.fieldByTypeName("BirthDate");
        this.birthDate = FieldWrappers.wrapOrNull(field, field);
        Field field2 = document.fieldByTypeName("CheckDigitBirthDate");
        // Typed as TextFieldWrapper, never reassigned, and used only as the null fallback for
        // visaOptional on the constructor's last line.
        TextFieldWrapper textFieldWrapper = null;
        // A document may carry a check digit without the value it covers, or the other way round,
        // because each is tested for null independently.
        this.checkDigitBirthDate = field2 != null ? new ValidatedTextFieldWrapper(field2) : null;
        Field field3 = document.fieldByTypeName("CheckDigitDocumentNumber");
        this.checkDigitDocumentNumber = field3 != null ? new ValidatedTextFieldWrapper(field3) : null;
        Field field4 = document.fieldByTypeName("CheckDigitExpiryDate");
        this.checkDigitExpiryDate = field4 != null ? new ValidatedTextFieldWrapper(field4) : null;
        Field field5 = document.fieldByTypeName("CheckDigitGeneral");
        this.checkDigitGeneral = field5 != null ? new ValidatedTextFieldWrapper(field5) : null;
        Field field6 = document.fieldByTypeName("CheckDigitPersonalNumber");
        this.checkDigitPersonalNumber = field6 != null ? new ValidatedTextFieldWrapper(field6) : null;
        Field field7 = document.fieldByTypeName("DateOfIssuance");
        this.dateOfIssuance = field7 != null ? new ValidatedTextFieldWrapper(field7) : null;
        Field field8 = document.fieldByTypeName("DocumentNumber");
        // DocumentNumber and DocumentTypeCode are plain text wrappers, while the check digit for
        // the document number is validated.
        this.documentNumber = field8 != null ? new TextFieldWrapper(field8) : null;
        Field field9 = document.fieldByTypeName("DocumentTypeCode");
        this.documentTypeCode = field9 != null ? new TextFieldWrapper(field9) : null;
        Field field10 = document.fieldByTypeName("ExpiryDate");
        this.expiryDate = field10 != null ? new ValidatedTextFieldWrapper(field10) : null;
        Field field11 = document.fieldByTypeName("Gender");
        this.gender = field11 != null ? new TextFieldWrapper(field11) : null;
        Field field12 = document.fieldByTypeName("GivenNames");
        this.givenNames = FieldWrappers.wrapOrNull(field12, field12);
        Field field13 = document.fieldByTypeName("IssuingAuthority");
        this.issuingAuthority = field13 != null ? new TextFieldWrapper(field13) : null;
        Field field14 = document.fieldByTypeName("LanguageCode");
        this.languageCode = field14 != null ? new TextFieldWrapper(field14) : null;
        Field field15 = document.fieldByTypeName("Nationality");
        this.nationality = FieldWrappers.wrapOrNull(field15, field15);
        Field field16 = document.fieldByTypeName("OfficeOfIssuance");
        // OfficeOfIssuance, Optional1 and Optional2 become validated wrappers, the same as the
        // dates.
        this.officeOfIssuance = field16 != null ? new ValidatedTextFieldWrapper(field16) : null;
        Field field17 = document.fieldByTypeName("Optional1");
        this.optional1 = field17 != null ? new ValidatedTextFieldWrapper(field17) : null;
        Field field18 = document.fieldByTypeName("Optional2");
        this.optional2 = field18 != null ? new ValidatedTextFieldWrapper(field18) : null;
        Field field19 = document.fieldByTypeName("PINCode");
        this.pinCode = field19 != null ? new TextFieldWrapper(field19) : null;
        Field field20 = document.fieldByTypeName("PersonalNumber");
        // PersonalNumber is validated while PINCode, just above it, is a plain text wrapper.
        this.personalNumber = field20 != null ? new ValidatedTextFieldWrapper(field20) : null;
        Field field21 = document.fieldByTypeName("Surname");
        this.surname = FieldWrappers.wrapOrNull(field21, field21);
        Field field22 = document.fieldByTypeName("TravelDocType");
        this.travelDocType = field22 != null ? new TextFieldWrapper(field22) : null;
        Field field23 = document.fieldByTypeName("TravelDocTypeVariant");
        this.travelDocTypeVariant = field23 != null ? new TextFieldWrapper(field23) : null;
        Field field24 = document.fieldByTypeName("Unknown");
        this.unknown = field24 != null ? new TextFieldWrapper(field24) : null;
        Field field25 = document.fieldByTypeName("VersionNumber");
        this.versionNumber = field25 != null ? new TextFieldWrapper(field25) : null;
        Field field26 = document.fieldByTypeName("VisaOptional");
        // When VisaOptional is absent, this takes the null local declared near the top.
        this.visaOptional = field26 != null ? new TextFieldWrapper(field26) : textFieldWrapper;
    }

    /**
     * Getters do no lookups of their own; each returns the same instance set in the constructor on
     * every call, or null if that field was left unset.
     */
    public final TextFieldWrapper getBirthDate() {
        return this.birthDate;
    }

    /**
     * Any check-digit getter may return null while the getter for its value does not, since every
     * field is looked up on its own.
     */
    public final ValidatedTextFieldWrapper getCheckDigitBirthDate() {
        return this.checkDigitBirthDate;
    }

    public final ValidatedTextFieldWrapper getCheckDigitDocumentNumber() {
        return this.checkDigitDocumentNumber;
    }

    public final ValidatedTextFieldWrapper getCheckDigitExpiryDate() {
        return this.checkDigitExpiryDate;
    }

    public final ValidatedTextFieldWrapper getCheckDigitGeneral() {
        return this.checkDigitGeneral;
    }

    public final ValidatedTextFieldWrapper getCheckDigitPersonalNumber() {
        return this.checkDigitPersonalNumber;
    }

    public final ValidatedTextFieldWrapper getDateOfIssuance() {
        return this.dateOfIssuance;
    }

    public final TextFieldWrapper getDocumentNumber() {
        return this.documentNumber;
    }

    public final TextFieldWrapper getDocumentTypeCode() {
        return this.documentTypeCode;
    }

    /**
     * Can be null for MRZ, so code that handles both this class and DeResidencePermitFront, whose
     * getExpiryDate is never null after construction, still needs a null check.
     */
    public final ValidatedTextFieldWrapper getExpiryDate() {
        return this.expiryDate;
    }

    public final TextFieldWrapper getGender() {
        return this.gender;
    }

    public final TextFieldWrapper getGivenNames() {
        return this.givenNames;
    }

    public final TextFieldWrapper getIssuingAuthority() {
        return this.issuingAuthority;
    }

    public final TextFieldWrapper getLanguageCode() {
        return this.languageCode;
    }

    public final TextFieldWrapper getNationality() {
        return this.nationality;
    }

    public final ValidatedTextFieldWrapper getOfficeOfIssuance() {
        return this.officeOfIssuance;
    }

    public final ValidatedTextFieldWrapper getOptional1() {
        return this.optional1;
    }

    public final ValidatedTextFieldWrapper getOptional2() {
        return this.optional2;
    }

    public final ValidatedTextFieldWrapper getPersonalNumber() {
        return this.personalNumber;
    }

    public final TextFieldWrapper getPinCode() {
        return this.pinCode;
    }

    /**
     * Returns a literal because the base constructor calls this before this class's fields are
     * assigned.
     */
    @Override
    public String getRequiredDocumentType() {
        return "MRZ";
    }

    public final TextFieldWrapper getSurname() {
        return this.surname;
    }

    public final TextFieldWrapper getTravelDocType() {
        return this.travelDocType;
    }

    public final TextFieldWrapper getTravelDocTypeVariant() {
        return this.travelDocTypeVariant;
    }

    /**
     * Returns null when the document has no field named "Unknown".
     */
    public final TextFieldWrapper getUnknown() {
        return this.unknown;
    }

    public final TextFieldWrapper getVersionNumber() {
        return this.versionNumber;
    }

    public final TextFieldWrapper getVisaOptional() {
        return this.visaOptional;
    }

    /**
     * Twenty-six raw names that match the constructor's literals one to one; as compile-time
     * constants they are inlined into callers, so a changed value needs its callers recompiled.
     * INSTANCE is the only instance the private constructor allows.
     */
    public static final class FieldNames {
        public static final String BIRTH_DATE = "BirthDate";
        public static final String CHECK_DIGIT_BIRTH_DATE = "CheckDigitBirthDate";
        public static final String CHECK_DIGIT_DOCUMENT_NUMBER = "CheckDigitDocumentNumber";
        public static final String CHECK_DIGIT_EXPIRY_DATE = "CheckDigitExpiryDate";
        public static final String CHECK_DIGIT_GENERAL = "CheckDigitGeneral";
        public static final String CHECK_DIGIT_PERSONAL_NUMBER = "CheckDigitPersonalNumber";
        public static final String DATE_OF_ISSUANCE = "DateOfIssuance";
        public static final String DOCUMENT_NUMBER = "DocumentNumber";
        public static final String DOCUMENT_TYPE_CODE = "DocumentTypeCode";
        public static final String EXPIRY_DATE = "ExpiryDate";
        public static final String GENDER = "Gender";
        public static final String GIVEN_NAMES = "GivenNames";
        public static final String ISSUING_AUTHORITY = "IssuingAuthority";
        public static final String LANGUAGE_CODE = "LanguageCode";
        public static final String NATIONALITY = "Nationality";
        public static final String OFFICE_OF_ISSUANCE = "OfficeOfIssuance";
        public static final String OPTIONAL_1 = "Optional1";
        public static final String OPTIONAL_2 = "Optional2";
        public static final String PERSONAL_NUMBER = "PersonalNumber";
        public static final String PIN_CODE = "PINCode";
        public static final String SURNAME = "Surname";
        public static final String TRAVEL_DOC_TYPE = "TravelDocType";
        public static final String TRAVEL_DOC_TYPE_VARIANT = "TravelDocTypeVariant";
        public static final String UNKNOWN = "Unknown";
        public static final String VERSION_NUMBER = "VersionNumber";
        public static final String VISA_OPTIONAL = "VisaOptional";
        public static final FieldNames INSTANCE = new FieldNames();

        private FieldNames() {
        }
    }

    /**
     * Each value is the type name, a dot and the raw name; for example "MRZ" plus "." plus
     * "CheckDigitGeneral" gives "MRZ.CheckDigitGeneral".
     */
    public static final class NormalizedFieldNames {
        public static final String BIRTH_DATE = "MRZ.BirthDate";
        public static final String CHECK_DIGIT_BIRTH_DATE = "MRZ.CheckDigitBirthDate";
        public static final String CHECK_DIGIT_DOCUMENT_NUMBER = "MRZ.CheckDigitDocumentNumber";
        public static final String CHECK_DIGIT_EXPIRY_DATE = "MRZ.CheckDigitExpiryDate";
        public static final String CHECK_DIGIT_GENERAL = "MRZ.CheckDigitGeneral";
        public static final String CHECK_DIGIT_PERSONAL_NUMBER = "MRZ.CheckDigitPersonalNumber";
        public static final String DATE_OF_ISSUANCE = "MRZ.DateOfIssuance";
        public static final String DOCUMENT_NUMBER = "MRZ.DocumentNumber";
        public static final String DOCUMENT_TYPE_CODE = "MRZ.DocumentTypeCode";
        public static final String EXPIRY_DATE = "MRZ.ExpiryDate";
        public static final String GENDER = "MRZ.Gender";
        public static final String GIVEN_NAMES = "MRZ.GivenNames";
        public static final String ISSUING_AUTHORITY = "MRZ.IssuingAuthority";
        public static final String LANGUAGE_CODE = "MRZ.LanguageCode";
        public static final String NATIONALITY = "MRZ.Nationality";
        public static final String OFFICE_OF_ISSUANCE = "MRZ.OfficeOfIssuance";
        public static final String OPTIONAL_1 = "MRZ.Optional1";
        public static final String OPTIONAL_2 = "MRZ.Optional2";
        public static final String PERSONAL_NUMBER = "MRZ.PersonalNumber";
        public static final String PIN_CODE = "MRZ.PINCode";
        public static final String SURNAME = "MRZ.Surname";
        public static final String TRAVEL_DOC_TYPE = "MRZ.TravelDocType";
        public static final String TRAVEL_DOC_TYPE_VARIANT = "MRZ.TravelDocTypeVariant";
        public static final String UNKNOWN = "MRZ.Unknown";
        public static final String VERSION_NUMBER = "MRZ.VersionNumber";
        public static final String VISA_OPTIONAL = "MRZ.VisaOptional";
        public static final NormalizedFieldNames INSTANCE = new NormalizedFieldNames();

        private NormalizedFieldNames() {
        }
    }

    /**
     * Holds no state; the constructor taking DefaultConstructorMarker ignores its argument and
     * calls the private one, and that is how the static Companion field is built.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
