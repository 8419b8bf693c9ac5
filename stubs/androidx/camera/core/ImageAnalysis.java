package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageAnalysis (CameraX is not served): only the analyzer interface.
 */
public final class ImageAnalysis {

    private ImageAnalysis() {
    }

    /** Gets each preview frame (YUV_420_888); it must close the image to get the next one. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
