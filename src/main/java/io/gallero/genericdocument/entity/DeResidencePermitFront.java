/*
 * Gives a typed view of a generic document whose type name is "DeResidencePermitFront", exposing
 * its fourteen named fields as wrappers. The base constructor runs first and checks the type name
 * against getRequiredDocumentType. This constructor then looks up each field once by its raw name
 * and stores the wrapper in a final field, which its getter returns without doing any lookup of
 * its own. ExpiryDate, Photo and Signature must be present or construction fails. The other eleven
 * fields are optional: the inline ones become null when absent, and the rest go through
 * FieldWrappers.wrapOrNull.
 */
package io.gallero.genericdocument.entity;

import util.FieldWrappers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeResidencePermitFront extends GenericDocumentWrapper {

    /**
     * Shared holder built through the public constructor with a null marker, because its
     * no-argument constructor is private.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Both constants equal the literal that getRequiredDocumentType returns, so the two constants
     * and that method must change together or wrapping will reject every document.
     */
    public static final String DOCUMENT_NORMALIZED_TYPE = "DeResidencePermitFront";
    public static final String DOCUMENT_TYPE = "DeResidencePermitFront";
    /**
     * The three dates use the validated wrapper and the text fields use TextFieldWrapper, while
     * photo and signature use the plain FieldWrapper, which keeps only the field's type and image.
     */
    private final ValidatedTextFieldWrapper birthDate;
    private final ValidatedTextFieldWrapper expiryDate;
    private final TextFieldWrapper gender;
    private final TextFieldWrapper givenNames;
    private final TextFieldWrapper id;
    private final TextFieldWrapper nationality;
    private final TextFieldWrapper pin;
    private final FieldWrapper photo;
    private final TextFieldWrapper placeOfIssue;
    private final TextFieldWrapper remarks;
    private final FieldWrapper signature;
    private final TextFieldWrapper surname;
    private final TextFieldWrapper titleType;
    private final ValidatedTextFieldWrapper validFrom;

    /**
     * super(document) must run first, so the base type-name check, which also rejects a null
     * document, happens before any field lookup.
     */
    public DeResidencePermitFront(GenericDocument document) {
        super(document);
        Intrinsics.checkNotNullParameter(document, "document");
        // Each lookup uses a string literal equal to the matching FieldNames constant rather than
        // the constant itself, so a renamed name must be changed in both places.
        Field field = document.fieldByTypeName("BirthDate");
        // Never assigned again; it serves only as the null fallback for validFrom on the
        // constructor's last line.
        ValidatedTextFieldWrapper validatedTextFieldWrapper = null;
        this.birthDate = field != null ? new ValidatedTextFieldWrapper(field) : null;
        Field field2 = document.fieldByTypeName("ExpiryDate");
        // ExpiryDate is required: checkNotNull throws NullPointerException when the lookup returns
        // null, which aborts construction, so a built instance always has a non-null expiryDate.
        Intrinsics.checkNotNull(field2);
        this.expiryDate = new ValidatedTextFieldWrapper(field2);
        Field field3 = document.fieldByTypeName("Gender");
        this.gender = field3 != null ? new TextFieldWrapper(field3) : null;
        Field field4 = document.fieldByTypeName("GivenNames");
        // GivenNames, ID, PIN, Remarks, Surname and TitleType go through FieldWrappers.wrapOrNull,
        // with the field passed as both arguments, instead of the inline null test used for the
        // other optional fields.
        this.givenNames = FieldWrappers.wrapOrNull(field4, field4);
        Field field5 = document.fieldByTypeName("ID");
        this.id = FieldWrappers.wrapOrNull(field5, field5);
        Field field6 = document.fieldByTypeName("Nationality");
        this.nationality = field6 != null ? new TextFieldWrapper(field6) : null;
        Field field7 = document.fieldByTypeName("PIN");
        this.pin = FieldWrappers.wrapOrNull(field7, field7);
        Field field8 = document.fieldByTypeName("Photo");
        // Photo and then Signature are required in the same way as ExpiryDate, so a document
        // missing either one cannot be wrapped.
        Intrinsics.checkNotNull(field8);
        this.photo = new FieldWrapper(field8);
        Field field9 = document.fieldByTypeName("PlaceOfIssue");
        this.placeOfIssue = field9 != null ? new TextFieldWrapper(field9) : null;
        Field field10 = document.fieldByTypeName("Remarks");
        this.remarks = FieldWrappers.wrapOrNull(field10, field10);
        Field field11 = document.fieldByTypeName("Signature");
        Intrinsics.checkNotNull(field11);
        this.signature = new FieldWrapper(field11);
        Field field12 = document.fieldByTypeName("Surname");
        this.surname = FieldWrappers.wrapOrNull(field12, field12);
        Field field13 = document.fieldByTypeName("TitleType");
        this.titleType = FieldWrappers.wrapOrNull(field13, field13);
        Field field14 = document.fieldByTypeName("ValidFrom");
        // When ValidFrom is absent, this takes the null local declared at the top.
        this.validFrom = field14 != null ? new ValidatedTextFieldWrapper(field14) : validatedTextFieldWrapper;
    }

    public final ValidatedTextFieldWrapper getBirthDate() {
        return this.birthDate;
    }

    public final ValidatedTextFieldWrapper getExpiryDate() {
        return this.expiryDate;
    }

    public final TextFieldWrapper getGender() {
        return this.gender;
    }

    public final TextFieldWrapper getGivenNames() {
        return this.givenNames;
    }

    public final TextFieldWrapper getId() {
        return this.id;
    }

    public final TextFieldWrapper getNationality() {
        return this.nationality;
    }

    public final FieldWrapper getPhoto() {
        return this.photo;
    }

    public final TextFieldWrapper getPin() {
        return this.pin;
    }

    public final TextFieldWrapper getPlaceOfIssue() {
        return this.placeOfIssue;
    }

    public final TextFieldWrapper getRemarks() {
        return this.remarks;
    }

    /**
     * Returns a literal rather than reading a field, because the base constructor calls this
     * before any field of this class has been assigned.
     */
    @Override // io.gallero.genericdocument.entity.GenericDocumentWrapper
    public String getRequiredDocumentType() {
        return "DeResidencePermitFront";
    }

    public final FieldWrapper getSignature() {
        return this.signature;
    }

    public final TextFieldWrapper getSurname() {
        return this.surname;
    }

    /**
     * Raw lookup names held as compile-time constants, which Java inlines into calling code, so a
     * changed value needs its callers recompiled; INSTANCE is the only instance the private
     * constructor allows.
     */
    public static final class FieldNames {
        public static final String BIRTH_DATE = "BirthDate";
        public static final String EXPIRY_DATE = "ExpiryDate";
        public static final String GENDER = "Gender";
        public static final String GIVEN_NAMES = "GivenNames";
        public static final FieldNames INSTANCE = new FieldNames();
        public static final String ID = "ID";
        public static final String NATIONALITY = "Nationality";
        public static final String PHOTO = "Photo";
        public static final String PIN = "PIN";
        public static final String PLACE_OF_ISSUE = "PlaceOfIssue";
        public static final String REMARKS = "Remarks";
        public static final String SIGNATURE = "Signature";
        public static final String SURNAME = "Surname";
        public static final String TITLE_TYPE = "TitleType";
        public static final String VALID_FROM = "ValidFrom";

        private FieldNames() {
        }
    }

    /**
     * Each value is the normalized type, a dot and the raw name; for example
     * "DeResidencePermitFront" plus "." plus "PIN" gives "DeResidencePermitFront.PIN".
     */
    public static final class NormalizedFieldNames {
        public static final String BIRTH_DATE = "DeResidencePermitFront.BirthDate";
        public static final String EXPIRY_DATE = "DeResidencePermitFront.ExpiryDate";
        public static final String GENDER = "DeResidencePermitFront.Gender";
        public static final String GIVEN_NAMES = "DeResidencePermitFront.GivenNames";
        public static final NormalizedFieldNames INSTANCE = new NormalizedFieldNames();
        public static final String ID = "DeResidencePermitFront.ID";
        public static final String NATIONALITY = "DeResidencePermitFront.Nationality";
        public static final String PHOTO = "DeResidencePermitFront.Photo";
        public static final String PIN = "DeResidencePermitFront.PIN";
        public static final String PLACE_OF_ISSUE = "DeResidencePermitFront.PlaceOfIssue";
        public static final String REMARKS = "DeResidencePermitFront.Remarks";
        public static final String SIGNATURE = "DeResidencePermitFront.Signature";
        public static final String SURNAME = "DeResidencePermitFront.Surname";
        public static final String TITLE_TYPE = "DeResidencePermitFront.TitleType";
        public static final String VALID_FROM = "DeResidencePermitFront.ValidFrom";

        private NormalizedFieldNames() {
        }
    }

    /**
     * Stateless. The constructor taking DefaultConstructorMarker ignores its argument and delegates to
     * the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final TextFieldWrapper getTitleType() {
        return this.titleType;
    }

    public final ValidatedTextFieldWrapper getValidFrom() {
        return this.validFrom;
    }
}
