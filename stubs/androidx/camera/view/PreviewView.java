package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Stand-in for CameraX's PreviewView (CameraX is not served): shows the preview picture of the
 * camera its controller runs, scaled by the scale type; black while the camera is closed.
 */
public class PreviewView extends FrameLayout {

    public enum ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ScaleType scaleType = ScaleType.FILL_CENTER;
    private Bitmap frame;

    public PreviewView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setController(CameraController controller) {
        controller.attachPreviewView(this);
    }

    /** Called by the controller on the main thread: the camera's picture, or null when closed. */
    void showFrame(Bitmap frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        Bitmap shown = frame;
        if (shown == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = (float) getWidth() / shown.getWidth();
        float sy = (float) getHeight() / shown.getHeight();
        boolean fill = scaleType == ScaleType.FILL_START || scaleType == ScaleType.FILL_CENTER || scaleType == ScaleType.FILL_END;
        float scale = fill ? Math.max(sx, sy) : Math.min(sx, sy);
        float dx = getWidth() - shown.getWidth() * scale;
        float dy = getHeight() - shown.getHeight() * scale;
        float share = (scaleType == ScaleType.FILL_START || scaleType == ScaleType.FIT_START) ? 0f
                : (scaleType == ScaleType.FILL_END || scaleType == ScaleType.FIT_END) ? 1f : 0.5f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx * share, dy * share);
        canvas.drawBitmap(shown, matrix, paint);
    }
}
