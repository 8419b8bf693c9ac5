/*
 * Lists the barcode formats the package knows about and splits them into a full set and a
 * supported subset. The supported subset is computed once, during class initialization, by
 * filtering the full list against the excluded list, and it keeps declaration order.
 */
package barcode;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum of barcode and QR code formats.
 *
 * @property supportedFormats list of supported barcode formats
 * @property allFormats list of all available barcode formats
 */
public enum BarCodeFormat {
    AZTEC,
    CODABAR,
    CODE_25,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    PDF_417,
    QR_CODE,
    MICRO_QR_CODE,
    DATABAR,
    DATABAR_EXPANDED,
    UPC_A,
    UPC_E,
    MSI_PLESSEY,
    IATA_2_OF_5,
    INDUSTRIAL_2_OF_5,
    USPS_INTELLIGENT_MAIL,
    ROYAL_MAIL,
    JAPAN_POST,
    ROYAL_TNT_POST,
    AUSTRALIA_POST,
    DATABAR_LIMITED,
    GS1_COMPOSITE;

    public static final Companion Companion = new Companion();

    /**
     * Eleven of the 27 constants are excluded. This list and allFormats must be set before the
     * static block below runs, which holds because static initializers run in textual order.
     */
    public static final List<BarCodeFormat> excludedFormats = CollectionsKt.listOf(
            BarCodeFormat.MSI_PLESSEY,
            BarCodeFormat.IATA_2_OF_5,
            BarCodeFormat.INDUSTRIAL_2_OF_5,
            BarCodeFormat.CODE_25,
            BarCodeFormat.USPS_INTELLIGENT_MAIL,
            BarCodeFormat.ROYAL_MAIL,
            BarCodeFormat.JAPAN_POST,
            BarCodeFormat.ROYAL_TNT_POST,
            BarCodeFormat.AUSTRALIA_POST,
            BarCodeFormat.DATABAR_LIMITED,
            BarCodeFormat.GS1_COMPOSITE
    );
    public static final List<BarCodeFormat> allFormats = ArraysKt.asList(values());
    public static final List<BarCodeFormat> supportedFormats;

    // Supported formats are all formats that are not excluded.
    static {
        supportedFormats = new ArrayList<>();

        // Filtering in declaration order leaves 27 minus 11, so 16 supported formats, beginning
        // AZTEC, CODABAR, CODE_39.
        for (BarCodeFormat format : allFormats) {
            if (!excludedFormats.contains(format)) {
                supportedFormats.add(format);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
