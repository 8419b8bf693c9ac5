/*
 * SDK features, each bound to an integer code. The static block indexes every constant by its code
 * in byCode, and fromCode reads that index back. Apart from NoSdkFeature, whose code is
 * Integer.MIN_VALUE, every code is a distinct power of two.
 */
package license;

import android.util.SparseArray;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SdkFeature {
    /**
     * Integer.MIN_VALUE is the sign bit alone, so it shares no bit with any other code in this
     * enum.
     */
    NoSdkFeature(Integer.MIN_VALUE),
    PayformDetection(1),
    EdgeDetection(2),
    EdgeDetectionUI(4),
    ImageProcessing(8),
    OCR(16),
    DataIntelligence(32),
    PDFCreation(64),
    CloudUpload(128),
    CreditCardRecognition(256),
    Barcode(512),
    W2Detection(1024),
    Check(2048),
    InvoiceDetection(4096),
    MRZRecognition(8192),
    MedicalCertRecognition(16384),
    MultipleObjectsDetection(32768),
    TextOrientationDetection(65536),
    EHICRecognition(131072),
    IdCardScanning(262144),
    TextLineRecognition(1048576),
    FeatureLicensePlateScanning(2097152),
    FeatureDriverLicenseRecognition(4194304);

    public final int code;

    SdkFeature(int value) {
        this.code = value;
    }
    public static final Companion companion = new Companion(null);

    public static final SparseArray<SdkFeature> byCode = new SparseArray<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SdkFeature fromCode(int code) {
            // Only exact codes match. fromCode(16) returns OCR, but a combined value such as 3,
            // which is PayformDetection's 1 plus EdgeDetection's 2, has no entry and throws
            // IllegalStateException.
            final SdkFeature s = byCode.get(code);
            if (s == null) {
                throw new IllegalStateException("No SdkFeature for code: " + code);
            }
            return s;
        }
    }

    static {
        // byCode is declared above this block, so it already exists when the loop fills it. The
        // enum constants themselves are created before both.
        SdkFeature[] prev = SdkFeature.values();
        for (SdkFeature status : prev) {
            byCode.put(status.code, status);
        }
    }


    /**
     * Returns a fresh array in declaration order on each call. Changing it leaves the enum and
     * byCode untouched.
     */
    public static final SdkFeature[] allFeatures() {
        return new SdkFeature[]{
                NoSdkFeature,
                PayformDetection,
                EdgeDetection,
                EdgeDetectionUI,
                ImageProcessing,
                OCR,
                DataIntelligence,
                PDFCreation,
                CloudUpload,
                CreditCardRecognition,
                Barcode,
                W2Detection,
                Check,
                InvoiceDetection,
                MRZRecognition,
                MedicalCertRecognition,
                MultipleObjectsDetection,
                TextOrientationDetection,
                EHICRecognition,
                IdCardScanning,
                TextLineRecognition,
                FeatureLicensePlateScanning,
                FeatureDriverLicenseRecognition
        };
    }

    public static final SparseArray getByCode() {
        return byCode;
    }

    public final int getCode() {
        return this.code;
    }
}
