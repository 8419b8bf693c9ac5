/*
 * Decodes an NV21 frame pixel by pixel with fixed-point coefficients scaled by 1024. The bitmap is
 * then rotated only when asked.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * NV21 (YUV 4:2:0, interleaved VU plane) to an ARGB_8888 Bitmap.
 */
public final class YuvConverter {
    private YuvConverter() {
    }

    /** The frame as a Bitmap, turned clockwise by rotation degrees (a multiple of 90). */
    public static Bitmap toBitmap(byte[] nv21, int width, int height, int rotation) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((nv21[y * width + x] & 0xff) - 16, 0);
                // Each chroma pair serves two columns and, through y>>1, two rows; clearing the
                // low bit of x finds the pair's V byte, with U right after it.
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                // 1192 is about 1.164 x 1024: luma byte 235 with neutral chroma gives 1192*219 =
                // 261048, which clamp turns into 254.
                int y1192 = 1192 * luma;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return rotated;
    }

    private static int clamp(int value) {
        // Limits the value to 0..262143, the 18-bit range, then drops the 10 fraction bits, so
        // each channel ends in 0..255.
        return Math.min(Math.max(value, 0), 262143) >> 10;
    }
}
