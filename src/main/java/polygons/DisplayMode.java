package polygons;

/**
 * What a barcode's label shows: nothing, its text, or its format and text.
 */
public enum DisplayMode {
    NONE,
    CODE,
    CODE_AND_TYPE
}
