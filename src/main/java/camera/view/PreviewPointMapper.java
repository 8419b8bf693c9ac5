/*
 * Maps view coordinates in a PreviewView onto CameraX metering points. The constructor orients the
 * image size to the display, scales it to the view by the larger ratio for fill types or the
 * smaller for fit types, and builds a DisplayOrientedMeteringPointFactory over that scaled size.
 * convertPoint shifts a view coordinate by the cropped part or the empty margin, according to
 * start, center or end alignment, and lets that factory convert the shifted point. The geometry is
 * fixed at construction.
 */
package camera.view;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import androidx.camera.view.PreviewView;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.DisplayOrientedMeteringPointFactory;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;

import io.gallero.sdk.exceptions.camera.CameraConfigurationException;

public final class PreviewPointMapper extends MeteringPointFactory {
    public final float viewWidth;
    public final float viewHeight;
    public final PreviewView.ScaleType scaleType;
    public final float scaledWidth;
    public final float scaledHeight;

    public final DisplayOrientedMeteringPointFactory transform;
    public boolean valid;

    public PreviewPointMapper(
            Display display,
            CameraInfo cameraInfo,
            Size imageSize,
            PreviewView.ScaleType scaleType,
            int viewWidth,
            int viewHeight
    ) {
        super();

        float scale;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.scaleType = scaleType;
        // A null image size or a non-positive view size leaves the mapper invalid, so convertPoint returns
        // (2, 2) for every point.
        if (imageSize == null || this.viewWidth <= 0 || this.viewHeight <= 0) {
            valid = false;
            this.scaledWidth = 0f;
            this.scaledHeight = 0f;
            this.transform = null;
            return;
        }
        valid = true;

        // Orient the image size to match the current display rotation.
        int imageWidth;
        int imageHeight;
        // Net effect of these branches: width and height are swapped exactly when the display's
        // real size is currently taller than wide, so a 1920x1080 image becomes 1080x1920 on an
        // upright phone.
        if (isDisplayPortrait(display)) {
            if ((display.getRotation() == Surface.ROTATION_0) ||
                    (display.getRotation() == Surface.ROTATION_180)) {
                imageWidth = imageSize.getHeight();
                imageHeight = imageSize.getWidth();
            } else {
                imageWidth = imageSize.getWidth();
                imageHeight = imageSize.getHeight();
            }
        } else {
            if ((display.getRotation() == Surface.ROTATION_90) ||
                    (display.getRotation() == Surface.ROTATION_270)) {
                imageWidth = imageSize.getHeight();
                imageHeight = imageSize.getWidth();
            } else {
                imageWidth = imageSize.getWidth();
                imageHeight = imageSize.getHeight();
            }
        }

        // View size is the ViewPort size scaled to fill preview view using scale type.
        if ((scaleType == PreviewView.ScaleType.FILL_CENTER) ||
                (scaleType == PreviewView.ScaleType.FILL_START) ||
                (scaleType == PreviewView.ScaleType.FILL_END)) {
            // viewWidth is a float, so these ratios are not truncated; a 1080x1920 image in a
            // 1080x2160 FILL_CENTER view gives max(1.0, 1.125) = 1.125, so the scaled size is
            // 1215x2160.
            scale = Math.max(this.viewWidth / imageWidth, this.viewHeight / imageHeight);
        } else if ((scaleType == PreviewView.ScaleType.FIT_START) ||
                (scaleType == PreviewView.ScaleType.FIT_CENTER) ||
                (scaleType == PreviewView.ScaleType.FIT_END)
        ) {
            // The smaller ratio keeps the whole image inside the view and leaves a margin on one
            // axis.
            scale = Math.min(this.viewWidth / imageWidth, this.viewHeight / imageHeight);
        } else {
            // Any other value, a null scale type included, ends construction with this exception.
            throw new CameraConfigurationException("Unknown scale type " + scaleType);
        }
        scaledWidth = imageWidth * scale;
        scaledHeight = imageHeight * scale;

        // Built over the scaled size, not the view size, so it expects coordinates measured from
        // the scaled image's top left corner.
        transform = new DisplayOrientedMeteringPointFactory(display, cameraInfo, scaledWidth, scaledHeight);
    }

    @Override
    public PointF convertPoint(float x, float y) {
        if (!valid) {
            // Return invalid x, y if coordinates are already invalid.
            return new PointF(2f, 2f);
        }

        // Add offset to get coordinates relative to view port top left corner.
        float offsetX = 0f, offsetY = 0f;
        if ((scaleType == PreviewView.ScaleType.FILL_START) || (scaleType == PreviewView.ScaleType.FIT_START)) {
            // Top left corresponds offset = 0
            offsetX = 0f;
            offsetY = 0f;
        } else if ((scaleType == PreviewView.ScaleType.FILL_CENTER) || (scaleType == PreviewView.ScaleType.FIT_CENTER)) {
            // Center corresponds offset = (value - size) / 2
            offsetX = (scaledWidth - viewWidth) / 2;
            offsetY = (scaledHeight - viewHeight) / 2;
        } else if ((scaleType == PreviewView.ScaleType.FILL_END) || (scaleType == PreviewView.ScaleType.FIT_END)) {
            // Bottom corresponds offset = (value - size)
            offsetX = scaledWidth - viewWidth;
            offsetY = scaledHeight - viewHeight;
        }
        // Fill types give a zero or positive offset that adds the cropped part, fit types a zero
        // or negative one that removes the margin; in the 1215x2160 FILL_CENTER case the offset is
        // (67.5, 0), so (540, 1080) becomes (607.5, 1080).
        float previewX = x + offsetX;
        float previewY = y + offsetY;


        MeteringPoint point = null;
        if (transform != null) {
            point = transform.createPoint(previewX, previewY);
        }
        // Returns the x and y of the point the factory created, or (0, 0) when no point was
        // produced.
        return (point != null) ? new PointF(point.getX(), point.getY()) : new PointF(0, 0);
    }


    public final boolean isDisplayPortrait(Display display) {
        Point point = new Point();
        display.getRealSize(point);
        int rotation = display.getRotation();
        int width = point.x;
        int height = point.y;
        // Rotation 0 or 180 with a taller-than-wide real size, or 90 or 270 with a wider-or-square
        // one, both mean the unrotated display is not wider than tall.
        boolean isNaturalPortrait = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && width < height;
        boolean isNaturalLandscape = (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width >= height;
        return isNaturalPortrait || isNaturalLandscape;
    }
}
