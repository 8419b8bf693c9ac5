package nativecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import io.gallero.imagefilters.CustomBinarizationFilter;
import io.gallero.imagefilters.GalleroBinarizationFilter;
import io.gallero.imagefilters.LegacyFilter;
import io.gallero.imagefilters.OutputMode;
import io.gallero.imagefilters.ParametricFilter;
import io.gallero.sdk.core.processor.ImageProcessor;
import io.gallero.sdk.process.ImageFilterType;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native image processor (the natives of
 * io.gallero.sdk.core.processor.ImageProcessor): holds a copy of the image's pixels under a handle
 * and filters, crops, rotates, resizes and encodes them.
 */
@Implements(ImageProcessor.class)
public class ShadowImageProcessor {

    static final class Image {
        int[] px;
        int w, h;

        Image(int[] px, int w, int h) {
            this.px = px;
            this.w = w;
            this.h = h;
        }
    }

    static final Handles<Image> IMAGES = new Handles<>();

    private static long hold(Bitmap bitmap) {
        return bitmap == null ? 0 : IMAGES.add(new Image(Pixels.argb(bitmap), bitmap.getWidth(), bitmap.getHeight()));
    }

    @Implementation
    protected long ctorBitmap(Bitmap bitmap) {
        return hold(bitmap);
    }

    @Implementation
    protected long ctorPath(String path) {
        return hold(BitmapFactory.decodeFile(path));
    }

    @Implementation
    protected long ctorEncodedBuffer(byte[] encodedBytes) {
        return hold(BitmapFactory.decodeByteArray(encodedBytes, 0, encodedBytes.length));
    }

    @Implementation
    protected long ctorNv21(byte[] nv21, int width, int height) {
        int[] px = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int uv = width * height + (y / 2) * width + (x & ~1);
                float lum = nv21[y * width + x] & 255;
                float v = (nv21[uv] & 255) - 128, u = (nv21[uv + 1] & 255) - 128;
                int r = clamp(lum + 1.402f * v), g = clamp(lum - 0.344f * u - 0.714f * v), b = clamp(lum + 1.772f * u);
                px[y * width + x] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        return IMAGES.add(new Image(px, width, height));
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    @Implementation
    protected void dtor(long nativeHandle) {
        IMAGES.remove(nativeHandle);
    }

    /**
     * The points are normalised (0..1). Four points give a perspective crop, in either winding;
     * other counts crop to their bounding box; an empty list leaves the image as it is.
     */
    @Implementation
    protected void crop(long nativeHandle, List<? extends PointF> points) {
        Image im = IMAGES.get(nativeHandle);
        if (points == null || points.isEmpty()) {
            return;
        }
        float[][] q = new float[points.size()][];
        for (int i = 0; i < q.length; i++) {
            q[i] = new float[]{points.get(i).x * im.w, points.get(i).y * im.h};
        }
        if (q.length == 4) {
            Object[] warped = Pixels.warp(im.px, im.w, im.h, Pixels.orderCorners(q));
            im.px = (int[]) warped[0];
            im.w = (Integer) warped[1];
            im.h = (Integer) warped[2];
            return;
        }
        float minX = im.w, minY = im.h, maxX = 0, maxY = 0;
        for (float[] p : q) {
            minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]); maxY = Math.max(maxY, p[1]);
        }
        Object[] cut = Pixels.warp(im.px, im.w, im.h, new float[][]{{minX, minY}, {maxX, minY}, {maxX, maxY}, {minX, maxY}});
        im.px = (int[]) cut[0];
        im.w = (Integer) cut[1];
        im.h = (Integer) cut[2];
    }

    @Implementation
    protected boolean saveProcessedImage(long nativeHandle, String outputPath) {
        byte[] bytes = encodedProcessedImage(nativeHandle, outputPath.substring(outputPath.lastIndexOf('.') + 1));
        if (bytes == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Encodes by extension (png, jpg/jpeg, webp, with or without the dot); others give null. */
    @Implementation
    protected byte[] encodedProcessedImage(long nativeHandle, String format) {
        Bitmap.CompressFormat compressFormat;
        switch (format.toLowerCase(Locale.ROOT).replace(".", "")) {
            case "png": compressFormat = Bitmap.CompressFormat.PNG; break;
            case "jpg":
            case "jpeg": compressFormat = Bitmap.CompressFormat.JPEG; break;
            case "webp": compressFormat = Bitmap.CompressFormat.WEBP; break;
            default: return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        processedImage(nativeHandle).compress(compressFormat, 95, out);
        return out.toByteArray();
    }

    @Implementation
    protected Bitmap processedImage(long nativeHandle) {
        Image im = IMAGES.get(nativeHandle);
        return Pixels.bitmap(im.px, im.w, im.h);
    }

    /**
     * Binarization filters: GalleroBinarizationFilter and CustomBinarizationFilter (radius =
     * threshold window) by local thresholding in their output mode; LegacyFilter by its
     * ImageFilterType code: none, grey, Otsu, the low-light binarizations (lighting divided out
     * first) and the other binarizations. Other filters are not part of this stand-in.
     */
    @Implementation
    protected void applyFilter(long nativeHandle, ParametricFilter filter) {
        Image im = IMAGES.get(nativeHandle);
        int radius = Pixels.thresholdRadius(im.w, im.h);
        if (filter instanceof GalleroBinarizationFilter) {
            boolean aa = ((GalleroBinarizationFilter) filter).getOutputMode() == OutputMode.ANTIALIASED;
            im.px = Pixels.binarize(Pixels.luma(im.px), im.w, im.h, radius, 0.2f, aa);
        } else if (filter instanceof CustomBinarizationFilter) {
            CustomBinarizationFilter custom = (CustomBinarizationFilter) filter;
            boolean aa = custom.getOutputMode() == OutputMode.ANTIALIASED;
            im.px = Pixels.binarize(Pixels.luma(im.px), im.w, im.h, Math.max(1, custom.getRadius()), 0.2f, aa);
        } else if (filter instanceof LegacyFilter) {
            ImageFilterType type = ImageFilterType.getByCode(((LegacyFilter) filter).getFilterType());
            switch (type) {
                case NONE:
                    break;
                case GRAYSCALE:
                case PURE_GRAYSCALE:
                    im.px = Pixels.grey(Pixels.luma(im.px));
                    break;
                case OTSU_BINARIZATION: {
                    float[] g = Pixels.luma(im.px);
                    int t = Pixels.otsu(g);
                    for (int i = 0; i < g.length; i++) g[i] = g[i] <= t ? 0 : 255;
                    im.px = Pixels.grey(g);
                    break;
                }
                case LOW_LIGHT_BINARIZATION:
                case LOW_LIGHT_BINARIZATION_2:
                    im.px = Pixels.binarize(Pixels.normalizeIllumination(Pixels.luma(im.px), im.w, im.h), im.w, im.h, radius, 0.25f, false);
                    break;
                case BINARIZED:
                case PURE_BINARIZED:
                case DEEP_BINARIZATION:
                case BLACK_AND_WHITE:
                case SENSITIVE_BINARIZATION:
                    im.px = Pixels.binarize(Pixels.luma(im.px), im.w, im.h, radius, 0.2f, false);
                    break;
                default:
                    throw new UnsupportedOperationException("Filter " + type + " is not part of the native stand-in.");
            }
        } else {
            throw new UnsupportedOperationException(filter.getClass().getSimpleName() + " is not part of the native stand-in.");
        }
    }

    @Implementation
    protected void resize(long nativeHandle, int longerSideLength) {
        Image im = IMAGES.get(nativeHandle);
        float scale = (float) longerSideLength / Math.max(im.w, im.h);
        int nw = Math.max(1, Math.round(im.w * scale)), nh = Math.max(1, Math.round(im.h * scale));
        im.px = Pixels.resize(im.px, im.w, im.h, nw, nh);
        im.w = nw;
        im.h = nh;
    }

    @Implementation
    protected void rotate(long nativeHandle, ImageProcessor.ImageRotation rotation) {
        Image im = IMAGES.get(nativeHandle);
        int turns;
        switch (rotation) {
            case ROTATION_90_CLOCKWISE: turns = 1; break;
            case ROTATION_180: turns = 2; break;
            case ROTATION_90_COUNTERCLOCKWISE: turns = 3; break;
            default: turns = 0; break;
        }
        im.px = Pixels.rotate(im.px, im.w, im.h, turns);
        if ((turns & 1) == 1) {
            int w = im.w;
            im.w = im.h;
            im.h = w;
        }
    }
}
