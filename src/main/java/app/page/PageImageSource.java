/*
 * Records how a page's image was obtained; Page parcels it by constant name.
 */
package app.page;

public enum PageImageSource {
    UNDEFINED,
    MANUAL_SNAP,
    AUTOSNAPPING,
    CAMERA_FRAME,
    IMPORT;

    public static final PageImageSource[] allValues() {
        return new PageImageSource[]{UNDEFINED, MANUAL_SNAP, AUTOSNAPPING, CAMERA_FRAME, IMPORT};
    }
}
