package overlay;

/**
 * Marks a view drawn over the camera preview that shows detection results.
 */
public interface DetectionOverlay {
}
