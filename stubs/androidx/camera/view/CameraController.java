/*
 * Stands in for a live camera with one fixed bitmap: open builds a Device holding the picture and
 * its ready YUV planes and starts a main-looper frame loop, close stops that loop and blanks the
 * preview, and the control and info getters give that Device or null.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's CameraController and the camera device behind it (CameraX is not served;
 * only the members this project calls). The "camera" looks at one still picture: the image file
 * named by the system property {@code camera.stillImage} (or the environment variable
 * {@code CAMERA_STILL_IMAGE}), else a plain grey 640x480 frame. While open it shows the picture in
 * the PreviewView, hands the analyzer a YUV_420_888 frame of it (long side at most 640) every
 * 100 ms (a frame is skipped while the last one is not closed), and captures it as a JPEG. Frames
 * and captures are upright (rotation 0).
 */
public abstract class CameraController {
    public static final String STILL_IMAGE_PROPERTY = "camera.stillImage";
    static final long FRAME_INTERVAL_MS = 100;
    static final int ANALYSIS_MAX_SIDE = 640;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PreviewView previewView;
    private Executor analysisExecutor;
    private ImageAnalysis.Analyzer analyzer;
    private volatile int captureMode = ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY;
    private Device device;

    /**
     * The context is ignored here; CameraX uses it to get its camera provider.
     */
    CameraController(Context context) {
    }

    void attachPreviewView(PreviewView view) {
        previewView = view;
        view.showFrame(device != null ? device.still : null);
    }

    public void setImageAnalysisAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
        this.analysisExecutor = executor;
        this.analyzer = analyzer;
    }

    public void setImageCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    /** Null while the camera is closed. */
    public CameraControl getCameraControl() {
        return device;
    }

    /** Null while the camera is closed. */
    public CameraInfo getCameraInfo() {
        return device;
    }

    /**
     * Returns nothing here and does nothing while closed, where CameraX returns a future.
     */
    public void enableTorch(boolean torch) {
        if (device != null) {
            device.enableTorch(torch);
        }
    }

    public void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        Device open = device;
        if (open == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCaptureException.ERROR_CAMERA_CLOSED, "Camera is closed", null)));
            return;
        }
        // Here the mode only sets the JPEG quality used to re-encode the same picture, 100 or 90;
        // a real capture takes a new photo.
        int quality = captureMode == ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY ? 100 : 90;
        executor.execute(() -> {
            callback.onCaptureStarted();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            open.still.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            callback.onCaptureSuccess(new StillImage(ImageFormat.JPEG, open.still.getWidth(), open.still.getHeight(),
                    new Plane[]{new Plane(jpeg.toByteArray(), 0, 0)}, null));
        });
    }

    final void open() {
        if (device != null) {
            return;
        }
        device = new Device(loadStill());
        if (previewView != null) {
            previewView.showFrame(device.still);
        }
        mainHandler.post(device.frameLoop);
    }

    final void close() {
        if (device == null) {
            return;
        }
        mainHandler.removeCallbacks(device.frameLoop);
        device = null;
        if (previewView != null) {
            previewView.showFrame(null);
        }
    }

    private static Bitmap loadStill() {
        String path = System.getProperty(STILL_IMAGE_PROPERTY, System.getenv("CAMERA_STILL_IMAGE"));
        Bitmap still = path != null ? BitmapFactory.decodeFile(path) : null;
        if (still == null) {
            still = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            still.eraseColor(Color.GRAY);
        }
        return still;
    }

    /** The open camera: its picture, torch and frame source. */
    private final class Device implements CameraControl, CameraInfo {
        final Bitmap still;
        final int frameWidth;
        final int frameHeight;
        final byte[] y;
        final byte[] u;
        final byte[] v;
        volatile boolean torch;
        volatile StillImage pending;
        final Runnable frameLoop = this::deliverFrame;

        Device(Bitmap still) {
            this.still = still;
            float scale = Math.min(1f, (float) ANALYSIS_MAX_SIDE / Math.max(still.getWidth(), still.getHeight()));
            frameWidth = Math.max(2, Math.round(still.getWidth() * scale) & ~1);
            frameHeight = Math.max(2, Math.round(still.getHeight() * scale) & ~1);
            Bitmap small = Bitmap.createScaledBitmap(still, frameWidth, frameHeight, true);
            int[] argb = new int[frameWidth * frameHeight];
            small.getPixels(argb, 0, frameWidth, 0, 0, frameWidth, frameHeight);
            y = new byte[frameWidth * frameHeight];
            u = new byte[frameWidth * frameHeight / 4];
            v = new byte[frameWidth * frameHeight / 4];
            // BT.601 limited range; chroma from the top-left pixel of each 2x2 block.
            for (int row = 0; row < frameHeight; row++) {
                for (int col = 0; col < frameWidth; col++) {
                    int c = argb[row * frameWidth + col];
                    int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                    y[row * frameWidth + col] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if ((row & 1) == 0 && (col & 1) == 0) {
                        int i = (row / 2) * (frameWidth / 2) + col / 2;
                        u[i] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        v[i] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
        }

        void deliverFrame() {
            if (device != this) {
                return;
            }
            ImageAnalysis.Analyzer target = analyzer;
            Executor executor = analysisExecutor;
            if (target != null && executor != null && pending == null) {
                StillImage image = new StillImage(ImageFormat.YUV_420_888, frameWidth, frameHeight, new Plane[]{
                        new Plane(y, frameWidth, 1), new Plane(u, frameWidth / 2, 1), new Plane(v, frameWidth / 2, 1)},
                        this);
                pending = image;
                executor.execute(() -> target.analyze(image));
            }
            mainHandler.postDelayed(frameLoop, FRAME_INTERVAL_MS);
        }

        @Override
        public void enableTorch(boolean torch) {
            this.torch = torch;
        }

        @Override
        public void cancelFocusAndMetering() {
            // A still picture is always in focus; there is no focus point to drop.
        }

        @Override
        public boolean hasFlashUnit() {
            // Always true here, where a real camera reports whether it has a flash.
            return true;
        }

        @Override
        public int getSensorRotationDegrees() {
            // Always 0 here, where a real camera reports its sensor's orientation.
            return 0;
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static final class Plane implements ImageProxy.PlaneProxy {
        private final byte[] bytes;
        private final int rowStride;
        private final int pixelStride;

        Plane(byte[] bytes, int rowStride, int pixelStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes).asReadOnlyBuffer();
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }
    }

    private static final class StillImage implements ImageProxy, ImageInfo {
        private final int format;
        private final int width;
        private final int height;
        private final Plane[] planes;
        private final Device source;

        StillImage(int format, int width, int height, Plane[] planes, Device source) {
            this.format = format;
            this.width = width;
            this.height = height;
            this.planes = planes;
            this.source = source;
        }

        @Override
        public int getFormat() {
            return format;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRotationDegrees() {
            // Always 0 here; real images carry whatever rotation turns them upright.
            return 0;
        }

        @Override
        public void close() {
            if (source != null && source.pending == this) {
                source.pending = null;
            }
        }
    }
}
