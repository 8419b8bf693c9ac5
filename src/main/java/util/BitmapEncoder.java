/*
 * Writes a full-resolution luma plane with integer coefficients, then one V,U pair for each 2x2
 * block. Each pair is taken from the block's top-left pixel alone, not averaged over the block.
 */
package util;

import android.graphics.Bitmap;

/**
 * A Bitmap back to an NV21 frame (the inverse of YuvConverter).
 */
public final class BitmapEncoder {
    private BitmapEncoder() {
    }

    /** The width x height top-left part of the bitmap as NV21 bytes. */
    public static byte[] encode(Bitmap bitmap, int width, int height) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int frameSize = width * height;
        // Luma plus one interleaved chroma row per two image rows; for example, 4x3 gives 12 +
        // 2*2*2 = 20 bytes.
        byte[] nv21 = new byte[frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = argb[y * width + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // Red 255, green 0, blue 0 gives ((66*255+128)>>8)+16 = 82.
                nv21[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int uvIndex = frameSize + (y >> 1) * width + x;
                    if (uvIndex + 1 < nv21.length) {
                        // V is written before U, the NV21 order; for pure red, V is 240 and U is
                        // 90.
                        nv21[uvIndex] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                        nv21[uvIndex + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    }
                }
            }
        }
        return nv21;
    }

    private static int clamp(int value) {
        return Math.min(Math.max(value, 0), 255);
    }
}
