/*
 * Enumerates image filters, each pairing an integer code with a lowercase name, and lets callers
 * look up a filter by code or get the binarizing subset. When the enum initialises, a static block
 * fills codeMap from values(). getByCode then reads codeMap and throws for any code that has no
 * entry. The static methods on the enum simply forward to the shared Companion instance, so both
 * entry points give the same results.
 */
package io.gallero.sdk.process;

import android.util.SparseArray;

import kotlin.collections.CollectionsKt;

import java.util.List;

public enum ImageFilterType {

    NONE(FilterCodes.NONE, "none"),
    COLOR_ENHANCED(FilterCodes.COLOR_ENHANCED, "color_enhanced"),
    GRAYSCALE(FilterCodes.GRAYSCALE, "grayscale"),
    PURE_GRAYSCALE(FilterCodes.PURE_GRAYSCALE, "pure_grayscale"),
    BINARIZED(FilterCodes.BINARIZED, "binarized"),
    COLOR_DOCUMENT(FilterCodes.COLOR_DOCUMENT, "color_document"),
    PURE_BINARIZED(FilterCodes.PURE_BINARIZED, "pure_binarized"),
    BACKGROUND_CLEAN(FilterCodes.BACKGROUND_CLEAN, "background_clean"),
    BLACK_AND_WHITE(FilterCodes.BLACK_AND_WHITE, "black_and_white"),
    OTSU_BINARIZATION(FilterCodes.OTSU_BINARIZATION, "otsu_binarization"),
    DEEP_BINARIZATION(FilterCodes.DEEP_BINARIZATION, "deep_binarization"),
    EDGE_HIGHLIGHT(FilterCodes.EDGE_HIGHLIGHT, "edge_highlight"),
    LOW_LIGHT_BINARIZATION(FilterCodes.LOW_LIGHT_BINARIZATION, "low_light_binarization"),
    LOW_LIGHT_BINARIZATION_2(FilterCodes.LOW_LIGHT_BINARIZATION_2, "low_light_binarization_2"),
    SENSITIVE_BINARIZATION(FilterCodes.SENSITIVE_BINARIZATION, "sensitive_binarization");

    /**
     * Codes are not contiguous: 5 to 10 and 12 have no constant, so none of them is in codeMap and
     * getByCode rejects them.
     */
    public final int code;

    public final String filterName;

    ImageFilterType(int code, String filterName) {
        this.code = code;
        this.filterName = filterName;
    }

    /**
     * Declaration order differs from code order: PURE_GRAYSCALE is declared fourth but has code
     * 21, so ordinal() must not be used in place of code.
     */
    public static final class FilterCodes {
        public static final int NONE = 0;
        public static final int COLOR_ENHANCED = 1;
        public static final int GRAYSCALE = 2;
        public static final int BINARIZED = 3;
        public static final int COLOR_DOCUMENT = 4;

        @SuppressWarnings("unused")
        public static final int PURE_BINARIZED = 11;
        public static final int BACKGROUND_CLEAN = 13;
        public static final int BLACK_AND_WHITE = 14;
        public static final int OTSU_BINARIZATION = 15;
        public static final int DEEP_BINARIZATION = 16;
        public static final int EDGE_HIGHLIGHT = 17;
        public static final int LOW_LIGHT_BINARIZATION = 18;
        public static final int LOW_LIGHT_BINARIZATION_2 = 19;
        public static final int SENSITIVE_BINARIZATION = 20;
        public static final int PURE_GRAYSCALE = 21;

        public static final FilterCodes INSTANCE = new FilterCodes();
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * filters which produce binary images
         */
        public final List<ImageFilterType> getBinarizationFilters() {
            // Builds a new six-element list on each call, so callers may hold the list without it
            // changing later.
            return CollectionsKt.listOf(new ImageFilterType[]{BINARIZED, DEEP_BINARIZATION, PURE_BINARIZED, LOW_LIGHT_BINARIZATION, LOW_LIGHT_BINARIZATION_2, OTSU_BINARIZATION});
        }

        public final ImageFilterType getByCode(int code) {
            // SparseArray.get returns null for a missing key. For example, getByCode(7) gets null
            // here and reaches the throw below.
            final ImageFilterType type = codeMap.get(code);
            if (type != null) {
                return type;
            }

            // An unknown code fails at once instead of falling back to NONE.
            throw new IllegalStateException("No Optimization type for code: " + code);
        }
    }

    public static final Companion Companion = new Companion();

    // filter types by their code, used by getByCode
    public static final SparseArray<ImageFilterType> codeMap = new SparseArray<>();

    static {
        // Static initialisers run in textual order, so this runs after the constants and after
        // codeMap is created. Every code is unique, so no put overwrites another entry.
        for (ImageFilterType type : ImageFilterType.values()) {
            codeMap.put(type.code, type);
        }
    }

    /**
     * Static shortcuts that let callers skip naming the Companion instance.
     */
    public static final List<ImageFilterType> getBinarizationFilters() {
        return Companion.getBinarizationFilters();
    }

    public static final ImageFilterType getByCode(int code) {
        return Companion.getByCode(code);
    }

    public final int getCode() {
        return code;
    }

    public final String getFilterName() {
        return filterName;
    }
}
