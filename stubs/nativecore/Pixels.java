package nativecore;

import android.graphics.Bitmap;

/**
 * Stand-in for the SDK's native core: the pixel work behind the image processor and the contour
 * detector (grey levels, box filters, adaptive binarization, rotation, scaling, perspective warp).
 * Images are ARGB int arrays, row by row.
 */
final class Pixels {
    private Pixels() {
    }

    static int[] argb(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    static Bitmap bitmap(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Luminance 0..255, transparent pixels taken as lying on white. */
    static float[] luma(int[] px) {
        float[] g = new float[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float a = (c >>> 24) / 255f;
            float y = 0.299f * ((c >> 16) & 255) + 0.587f * ((c >> 8) & 255) + 0.114f * (c & 255);
            g[i] = y * a + 255f * (1 - a);
        }
        return g;
    }

    static int[] grey(float[] g) {
        int[] px = new int[g.length];
        for (int i = 0; i < g.length; i++) {
            int v = Math.max(0, Math.min(255, Math.round(g[i])));
            px[i] = 0xFF000000 | (v << 16) | (v << 8) | v;
        }
        return px;
    }

    /** Mean over the (2r+1)^2 window, the window cut at the image border. */
    static float[] boxMean(float[] src, int w, int h, int r) {
        float[] tmp = new float[src.length];
        float[] out = new float[src.length];
        for (int y = 0; y < h; y++) {
            double sum = 0;
            int row = y * w;
            for (int x = 0; x <= Math.min(r, w - 1); x++) sum += src[row + x];
            for (int x = 0; x < w; x++) {
                int lo = Math.max(0, x - r), hi = Math.min(w - 1, x + r);
                tmp[row + x] = (float) (sum / (hi - lo + 1));
                if (x + r + 1 < w) sum += src[row + x + r + 1];
                if (x - r >= 0) sum -= src[row + x - r];
            }
        }
        for (int x = 0; x < w; x++) {
            double sum = 0;
            for (int y = 0; y <= Math.min(r, h - 1); y++) sum += tmp[y * w + x];
            for (int y = 0; y < h; y++) {
                int lo = Math.max(0, y - r), hi = Math.min(h - 1, y + r);
                out[y * w + x] = (float) (sum / (hi - lo + 1));
                if (y + r + 1 < h) sum += tmp[(y + r + 1) * w + x];
                if (y - r >= 0) sum -= tmp[(y - r) * w + x];
            }
        }
        return out;
    }

    /** Window radius for the local threshold: about a fiftieth of the longer side. */
    static int thresholdRadius(int w, int h) {
        return Math.max(8, Math.max(w, h) / 50);
    }

    /**
     * Divides out the lighting: the paper's brightness is estimated per block (the block's
     * brightest smoothed value, averaged with the neighbouring blocks) and interpolated, so a
     * dim or unevenly lit page comes out with a white background and its text dark.
     */
    static float[] normalizeIllumination(float[] g, int w, int h) {
        int bs = Math.max(8, Math.max(w, h) / 32);
        int bw = (w + bs - 1) / bs, bh = (h + bs - 1) / bs;
        float[] blockMax = new float[bw * bh];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int b = (y / bs) * bw + x / bs;
                blockMax[b] = Math.max(blockMax[b], g[y * w + x]);
            }
        }
        float[] paper = boxMean(blockMax, bw, bh, 1);
        float[] out = new float[g.length];
        for (int y = 0; y < h; y++) {
            float by = Math.max(0, Math.min(bh - 1, (y + 0.5f) / bs - 0.5f));
            int y0 = (int) by, y1 = Math.min(bh - 1, y0 + 1);
            float fy = by - y0;
            for (int x = 0; x < w; x++) {
                float bx = Math.max(0, Math.min(bw - 1, (x + 0.5f) / bs - 0.5f));
                int x0 = (int) bx, x1 = Math.min(bw - 1, x0 + 1);
                float fx = bx - x0;
                float p = (1 - fy) * ((1 - fx) * paper[y0 * bw + x0] + fx * paper[y0 * bw + x1])
                        + fy * ((1 - fx) * paper[y1 * bw + x0] + fx * paper[y1 * bw + x1]);
                out[y * w + x] = Math.min(255f, 255f * g[y * w + x] / Math.max(p, 1f));
            }
        }
        return out;
    }

    /**
     * Local (Sauvola) thresholding: a pixel is ink when it is darker than
     * mean * (1 + k * (deviation / 128 - 1)) of its window of the given radius, after a 3x3
     * smoothing against noise. Binary output is pure black and white; antialiased output gives the
     * pixels on the border between ink and paper a grey level from their distance to the
     * threshold, so edges are smoothed while paper and ink stay white and black.
     */
    static int[] binarize(float[] luma, int w, int h, int radius, float k, boolean antialiased) {
        float[] g = boxMean(luma, w, h, 1);
        float[] sq = new float[g.length];
        for (int i = 0; i < g.length; i++) sq[i] = g[i] * g[i];
        float[] mean = boxMean(g, w, h, radius);
        float[] meanSq = boxMean(sq, w, h, radius);
        float[] t = new float[g.length];
        boolean[] ink = new boolean[g.length];
        for (int i = 0; i < g.length; i++) {
            float m = mean[i];
            float s = (float) Math.sqrt(Math.max(0f, meanSq[i] - m * m));
            t[i] = m * (1 + k * (s / 128f - 1));
            ink[i] = g[i] < t[i];
        }
        int[] out = new int[g.length];
        for (int i = 0; i < g.length; i++) {
            int x = i % w, y = i / w;
            int v = ink[i] ? 0 : 255;
            boolean border = (x > 0 && ink[i - 1] != ink[i]) || (x < w - 1 && ink[i + 1] != ink[i])
                    || (y > 0 && ink[i - w] != ink[i]) || (y < h - 1 && ink[i + w] != ink[i]);
            if (antialiased && border) {
                float band = Math.max(4f, 0.1f * t[i]);
                v = Math.max(0, Math.min(255, Math.round(255f * (g[i] - t[i] + band) / (2 * band))));
            }
            out[i] = 0xFF000000 | (v << 16) | (v << 8) | v;
        }
        return out;
    }

    /** Otsu's global threshold of 0..255 values. */
    static int otsu(float[] g) {
        int[] hist = new int[256];
        for (float v : g) hist[Math.max(0, Math.min(255, (int) v))]++;
        double total = g.length, sumAll = 0;
        for (int i = 0; i < 256; i++) sumAll += i * (double) hist[i];
        double sumB = 0, wB = 0, best = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) continue;
            double wF = total - wB;
            if (wF == 0) break;
            sumB += t * (double) hist[t];
            double mB = sumB / wB, mF = (sumAll - sumB) / wF;
            double between = wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    /** Quarter turns clockwise; returns the new pixels (width and height swap for odd turns). */
    static int[] rotate(int[] px, int w, int h, int quarterTurns) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                switch (quarterTurns & 3) {
                    case 1: out[x * h + (h - 1 - y)] = c; break;
                    case 2: out[(h - 1 - y) * w + (w - 1 - x)] = c; break;
                    case 3: out[(w - 1 - x) * h + y] = c; break;
                    default: out[y * w + x] = c; break;
                }
            }
        }
        return out;
    }

    /** Scales to nw x nh: area average when shrinking, bilinear when enlarging. */
    static int[] resize(int[] px, int w, int h, int nw, int nh) {
        int[] out = new int[nw * nh];
        float sx = (float) w / nw, sy = (float) h / nh;
        for (int y = 0; y < nh; y++) {
            for (int x = 0; x < nw; x++) {
                if (sx > 1 || sy > 1) {
                    int x0 = (int) (x * sx), x1 = Math.max(x0 + 1, Math.min(w, (int) ((x + 1) * sx)));
                    int y0 = (int) (y * sy), y1 = Math.max(y0 + 1, Math.min(h, (int) ((y + 1) * sy)));
                    long a = 0, r = 0, g = 0, b = 0;
                    for (int yy = y0; yy < y1; yy++) {
                        for (int xx = x0; xx < x1; xx++) {
                            int c = px[yy * w + xx];
                            a += c >>> 24; r += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
                        }
                    }
                    int n = (x1 - x0) * (y1 - y0);
                    out[y * nw + x] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                } else {
                    out[y * nw + x] = sample(px, w, h, (x + 0.5f) * sx - 0.5f, (y + 0.5f) * sy - 0.5f);
                }
            }
        }
        return out;
    }

    /** Bilinear sample at pixel-centre coordinates, clamped at the border. */
    static int sample(int[] px, int w, int h, float fx, float fy) {
        fx = Math.max(0, Math.min(w - 1, fx));
        fy = Math.max(0, Math.min(h - 1, fy));
        int x0 = (int) fx, y0 = (int) fy;
        int x1 = Math.min(w - 1, x0 + 1), y1 = Math.min(h - 1, y0 + 1);
        float ax = fx - x0, ay = fy - y0;
        int c00 = px[y0 * w + x0], c10 = px[y0 * w + x1], c01 = px[y1 * w + x0], c11 = px[y1 * w + x1];
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            float v = (1 - ay) * ((1 - ax) * ((c00 >>> shift) & 255) + ax * ((c10 >>> shift) & 255))
                    + ay * ((1 - ax) * ((c01 >>> shift) & 255) + ax * ((c11 >>> shift) & 255));
            out |= Math.min(255, Math.round(v)) << shift;
        }
        return out;
    }

    /**
     * Orders four points top-left, top-right, bottom-right, bottom-left (clockwise with y down,
     * starting at the point nearest the top-left), whatever their given order.
     */
    static float[][] orderCorners(float[][] p) {
        float cx = 0, cy = 0;
        for (float[] q : p) { cx += q[0] / p.length; cy += q[1] / p.length; }
        final float fcx = cx, fcy = cy;
        float[][] s = p.clone();
        java.util.Arrays.sort(s, (a, b) -> Double.compare(Math.atan2(a[1] - fcy, a[0] - fcx), Math.atan2(b[1] - fcy, b[0] - fcx)));
        int first = 0;
        for (int i = 1; i < s.length; i++) {
            if (s[i][0] + s[i][1] < s[first][0] + s[first][1]) first = i;
        }
        float[][] out = new float[s.length][];
        for (int i = 0; i < s.length; i++) out[i] = s[(first + i) % s.length];
        return out;
    }

    /**
     * Perspective crop: maps the quadrilateral (corners in pixels, ordered TL, TR, BR, BL) onto an
     * upright rectangle as wide as its longer horizontal edge and as high as its longer vertical
     * edge. Returns {pixels, width, height}.
     */
    static Object[] warp(int[] px, int w, int h, float[][] q) {
        int ow = Math.max(1, Math.round(Math.max(dist(q[0], q[1]), dist(q[3], q[2]))));
        int oh = Math.max(1, Math.round(Math.max(dist(q[0], q[3]), dist(q[1], q[2]))));
        // Homography of the unit square onto the quad (0,0)->TL, (1,0)->TR, (1,1)->BR, (0,1)->BL.
        float x0 = q[0][0], y0 = q[0][1], x1 = q[1][0], y1 = q[1][1];
        float x2 = q[2][0], y2 = q[2][1], x3 = q[3][0], y3 = q[3][1];
        float dx1 = x1 - x2, dx2 = x3 - x2, dx3 = x0 - x1 + x2 - x3;
        float dy1 = y1 - y2, dy2 = y3 - y2, dy3 = y0 - y1 + y2 - y3;
        float g = 0, hh = 0;
        float den = dx1 * dy2 - dx2 * dy1;
        if ((dx3 != 0 || dy3 != 0) && den != 0) {
            g = (dx3 * dy2 - dx2 * dy3) / den;
            hh = (dx1 * dy3 - dx3 * dy1) / den;
        }
        float a = x1 - x0 + g * x1, b = x3 - x0 + hh * x3, d = y1 - y0 + g * y1, e = y3 - y0 + hh * y3;
        int[] out = new int[ow * oh];
        for (int y = 0; y < oh; y++) {
            float v = (y + 0.5f) / oh;
            for (int x = 0; x < ow; x++) {
                float u = (x + 0.5f) / ow;
                float z = g * u + hh * v + 1;
                float sx = (a * u + b * v + x0) / z, sy = (d * u + e * v + y0) / z;
                out[y * ow + x] = sample(px, w, h, sx - 0.5f, sy - 0.5f);
            }
        }
        return new Object[]{out, ow, oh};
    }

    static float dist(float[] p, float[] q) {
        return (float) Math.hypot(p[0] - q[0], p[1] - q[1]);
    }
}
