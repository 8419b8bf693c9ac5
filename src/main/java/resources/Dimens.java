package resources;

/**
 * Dimension resource ids read by PreviewDetector: margins between finder and detected polygon.
 */
public final class Dimens {
    public static final int TOO_SMALL_MARGIN = cropper.R.dimen.detection_too_small_margin;
    public static final int OFF_CENTER_MARGIN = cropper.R.dimen.detection_off_center_margin;

    private Dimens() {
    }
}
