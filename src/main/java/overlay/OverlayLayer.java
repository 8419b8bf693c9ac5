package overlay;

/**
 * Marks a view drawn over the camera preview (the barcode polygon views).
 */
public interface OverlayLayer {
}
