package nativecore;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.DetectionStatus;
import io.gallero.sdk.core.contourdetector.Line2D;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SDK's native contour detector (the natives of
 * io.gallero.sdk.core.contourdetector.ContourDetector), one algorithm for both detector types:
 * on a downscaled grey image inside the rect of interest, the page is the largest region brighter
 * than Otsu's threshold, holes filled; its corners are the largest quadrilateral inside the
 * region's convex hull.
 * <ul>
 * <li>ERROR_TOO_DARK: mean brightness below 35;</li>
 * <li>ERROR_NOTHING_DETECTED: bright and dark differ by less than 25 levels, or the region covers
 * under 2% of the search area;</li>
 * <li>ERROR_TOO_NOISY: the quadrilateral covers under 85% of the region (its outline is no clean
 * four-sided shape);</li>
 * <li>size score = 100 when the page covers half the search area, less in proportion; angle
 * score = 100 * (1 - largest corner deviation from 90 degrees / 90): below the accepted scores
 * OK_BUT_TOO_SMALL, then OK_BUT_BAD_ANGLES; OK_BUT_BAD_ASPECT_RATIO when ratios are required and
 * the page's width/height is more than 15% off each; else OK.</li>
 * </ul>
 * The detection score is the lower of the two scores; the lines are the quadrilateral's edges.
 */
@Implements(ContourDetector.class)
public class ShadowContourDetector {

    static final class Settings {
        double sizeScore = 80, angleScore = 75;
        List<PageAspectRatio> ratios = Collections.emptyList();
        double left, top, width = 1, height = 1;
    }

    static final Handles<Settings> DETECTORS = new Handles<>();
    private static final int WORK_SIDE = 256;

    @Implementation
    protected long ctor(boolean isMLBased) {
        return DETECTORS.add(new Settings());
    }

    @Implementation
    protected void dtor(long handle) {
        DETECTORS.remove(handle);
    }

    @Implementation
    protected void setAcceptedAngleScore(long handle, double score) {
        DETECTORS.get(handle).angleScore = score;
    }

    @Implementation
    protected void setAcceptedSizeScore(long handle, double score) {
        DETECTORS.get(handle).sizeScore = score;
    }

    @Implementation
    protected void setRectOfInterest(long handle, double left, double top, double width, double height) {
        Settings s = DETECTORS.get(handle);
        s.left = left;
        s.top = top;
        s.width = width;
        s.height = height;
    }

    @Implementation
    protected void setRequiredAspectRatios(long handle, List<PageAspectRatio> ratios) {
        DETECTORS.get(handle).ratios = new ArrayList<>(ratios);
    }

    @Implementation
    protected DetectionResult detect(long handle, Bitmap bitmap) {
        return detect(DETECTORS.get(handle), Pixels.luma(Pixels.argb(bitmap)), bitmap.getWidth(), bitmap.getHeight());
    }

    /** The luma plane (the frame's first width * height bytes) of the unrotated frame. */
    @Implementation
    protected DetectionResult detectNV21(long handle, byte[] nv21, int width, int height) {
        float[] g = new float[width * height];
        for (int i = 0; i < g.length; i++) g[i] = nv21[i] & 255;
        return detect(DETECTORS.get(handle), g, width, height);
    }

    static DetectionResult detect(Settings s, float[] full, int w, int h) {
        float scale = Math.min(1f, (float) WORK_SIDE / Math.max(w, h));
        int sw = Math.max(1, Math.round(w * scale)), sh = Math.max(1, Math.round(h * scale));
        float[] small = Pixels.luma(Pixels.resize(Pixels.grey(full), w, h, sw, sh));
        // Search area in work pixels.
        int x0 = clamp((int) Math.floor(s.left * sw), 0, sw - 1), y0 = clamp((int) Math.floor(s.top * sh), 0, sh - 1);
        int x1 = clamp((int) Math.ceil((s.left + s.width) * sw), x0 + 1, sw), y1 = clamp((int) Math.ceil((s.top + s.height) * sh), y0 + 1, sh);
        int rw = x1 - x0, rh = y1 - y0;
        float[] g = new float[rw * rh];
        for (int y = 0; y < rh; y++) System.arraycopy(small, (y + y0) * sw + x0, g, y * rw, rw);
        g = Pixels.boxMean(g, rw, rh, 2);

        double mean = 0;
        for (float v : g) mean += v / g.length;
        if (mean < 35) {
            return nothing(DetectionStatus.ERROR_TOO_DARK);
        }
        int t = Pixels.otsu(g);
        double dark = 0, bright = 0;
        int nDark = 0, nBright = 0;
        for (float v : g) {
            if (v > t) { bright += v; nBright++; } else { dark += v; nDark++; }
        }
        if (nDark == 0 || nBright == 0 || bright / nBright - dark / nDark < 25) {
            return nothing(DetectionStatus.ERROR_NOTHING_DETECTED);
        }
        boolean[] region = filledLargestRegion(g, rw, rh, t);
        int area = 0;
        for (boolean b : region) if (b) area++;
        if (area < 0.02 * rw * rh) {
            return nothing(DetectionStatus.ERROR_NOTHING_DETECTED);
        }
        float[][] quad = largestQuad(hull(region, rw, rh));
        if (quad == null || polygonArea(quad) < 0.85 * area) {
            return nothing(DetectionStatus.ERROR_TOO_NOISY);
        }

        // Normalised corners in the whole image, then pixel corners.
        float[][] n = new float[4][];
        for (int i = 0; i < 4; i++) {
            n[i] = new float[]{clampF((quad[i][0] + x0) / sw), clampF((quad[i][1] + y0) / sh)};
        }
        n = Pixels.orderCorners(n);
        float[][] p = new float[4][];
        for (int i = 0; i < 4; i++) p[i] = new float[]{n[i][0] * w, n[i][1] * h};

        double sizeScore = Math.min(100, 100 * polygonArea(quad) / (0.5 * rw * rh));
        double maxDeviation = 0;
        for (int i = 0; i < 4; i++) {
            float[] a = p[(i + 3) % 4], b = p[i], c = p[(i + 1) % 4];
            double angle = Math.toDegrees(Math.abs(Math.atan2(a[1] - b[1], a[0] - b[0]) - Math.atan2(c[1] - b[1], c[0] - b[0])));
            if (angle > 180) angle = 360 - angle;
            maxDeviation = Math.max(maxDeviation, Math.abs(angle - 90));
        }
        double angleScore = 100 * (1 - maxDeviation / 90);
        DetectionStatus status = DetectionStatus.OK;
        if (sizeScore < s.sizeScore) {
            status = DetectionStatus.OK_BUT_TOO_SMALL;
        } else if (angleScore < s.angleScore) {
            status = DetectionStatus.OK_BUT_BAD_ANGLES;
        } else if (!s.ratios.isEmpty()) {
            double ratio = (Pixels.dist(p[0], p[1]) + Pixels.dist(p[3], p[2])) / (Pixels.dist(p[0], p[3]) + Pixels.dist(p[1], p[2]));
            boolean matches = false;
            for (PageAspectRatio r : s.ratios) {
                matches |= Math.abs(Math.log(ratio / (r.width / r.height))) < Math.log(1.15);
            }
            if (!matches) {
                status = DetectionStatus.OK_BUT_BAD_ASPECT_RATIO;
            }
        }

        List<Point> polygon = new ArrayList<>();
        List<PointF> polygonF = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            polygon.add(new Point(Math.round(p[i][0]), Math.round(p[i][1])));
            polygonF.add(new PointF(n[i][0], n[i][1]));
        }
        List<Line2D> horizontal = Arrays.asList(line(n[0], n[1]), line(n[3], n[2]));
        List<Line2D> vertical = Arrays.asList(line(n[0], n[3]), line(n[1], n[2]));
        return new DetectionResult(status, polygon, polygonF, Math.min(sizeScore, angleScore), horizontal, vertical);
    }

    private static DetectionResult nothing(DetectionStatus status) {
        return new DetectionResult(status, Collections.emptyList(), Collections.emptyList(), 0.0, Collections.emptyList(), Collections.emptyList());
    }

    private static Line2D line(float[] a, float[] b) {
        return new Line2D(new PointF(a[0], a[1]), new PointF(b[0], b[1]));
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static float clampF(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    /** The largest 4-connected region brighter than t, with its holes filled. */
    private static boolean[] filledLargestRegion(float[] g, int w, int h, int t) {
        int[] label = new int[w * h];
        int[] queue = new int[w * h];
        int best = 0, bestSize = 0, next = 0;
        for (int i = 0; i < g.length; i++) {
            if (g[i] <= t || label[i] != 0) continue;
            int size = flood(i, ++next, label, queue, w, h, g, t, true);
            if (size > bestSize) {
                bestSize = size;
                best = next;
            }
        }
        boolean[] region = new boolean[w * h];
        for (int i = 0; i < region.length; i++) region[i] = label[i] == best;
        // Everything not reachable from the border around the region is a hole in it.
        boolean[] outside = new boolean[w * h];
        int head = 0, tail = 0;
        for (int i = 0; i < w * h; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && !region[i]) {
                outside[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++], x = i % w, y = i / w;
            int[] nb = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : nb) {
                if (j >= 0 && !region[j] && !outside[j]) {
                    outside[j] = true;
                    queue[tail++] = j;
                }
            }
        }
        for (int i = 0; i < region.length; i++) region[i] = !outside[i];
        return region;
    }

    private static int flood(int start, int id, int[] label, int[] queue, int w, int h, float[] g, int t, boolean bright) {
        int head = 0, tail = 0;
        label[start] = id;
        queue[tail++] = start;
        while (head < tail) {
            int i = queue[head++], x = i % w, y = i / w;
            int[] nb = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : nb) {
                if (j >= 0 && label[j] == 0 && (g[j] > t) == bright) {
                    label[j] = id;
                    queue[tail++] = j;
                }
            }
        }
        return tail;
    }

    /** Convex hull (counter-clockwise on screen) of the region's pixel squares. */
    private static List<float[]> hull(boolean[] region, int w, int h) {
        List<float[]> pts = new ArrayList<>();
        for (int y = 0; y < h; y++) {
            int first = -1, last = -1;
            for (int x = 0; x < w; x++) {
                if (region[y * w + x]) {
                    if (first < 0) first = x;
                    last = x;
                }
            }
            if (first >= 0) {
                pts.add(new float[]{first, y});
                pts.add(new float[]{first, y + 1});
                pts.add(new float[]{last + 1, y});
                pts.add(new float[]{last + 1, y + 1});
            }
        }
        pts.sort((a, b) -> a[0] != b[0] ? Float.compare(a[0], b[0]) : Float.compare(a[1], b[1]));
        List<float[]> out = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            int start = out.size();
            for (int k = 0; k < pts.size(); k++) {
                float[] q = pts.get(pass == 0 ? k : pts.size() - 1 - k);
                while (out.size() >= start + 2 && cross(out.get(out.size() - 2), out.get(out.size() - 1), q) <= 0) {
                    out.remove(out.size() - 1);
                }
                out.add(q);
            }
            out.remove(out.size() - 1);
        }
        return out;
    }

    private static double cross(float[] o, float[] a, float[] b) {
        return (double) (a[0] - o[0]) * (b[1] - o[1]) - (double) (a[1] - o[1]) * (b[0] - o[0]);
    }

    /** The four hull vertices spanning the largest area (hull thinned to at most 120 vertices). */
    private static float[][] largestQuad(List<float[]> hull) {
        int step = Math.max(1, (hull.size() + 119) / 120);
        List<float[]> v = new ArrayList<>();
        for (int i = 0; i < hull.size(); i += step) v.add(hull.get(i));
        int n = v.size();
        if (n < 4) {
            return null;
        }
        double best = -1;
        float[][] quad = null;
        for (int i = 0; i < n; i++) {
            for (int k = i + 2; k < n; k++) {
                int bj = -1, bl = -1;
                double aj = -1, al = -1;
                for (int j = i + 1; j < k; j++) {
                    double a = Math.abs(cross(v.get(i), v.get(k), v.get(j)));
                    if (a > aj) { aj = a; bj = j; }
                }
                for (int l = k + 1; l < n + i; l++) {
                    double a = Math.abs(cross(v.get(i), v.get(k), v.get(l % n)));
                    if (a > al) { al = a; bl = l % n; }
                }
                if (bj >= 0 && bl >= 0 && aj + al > best) {
                    best = aj + al;
                    quad = new float[][]{v.get(i), v.get(bj), v.get(k), v.get(bl)};
                }
            }
        }
        return quad;
    }

    private static double polygonArea(float[][] p) {
        double a = 0;
        for (int i = 0; i < p.length; i++) {
            float[] c = p[i], d = p[(i + 1) % p.length];
            a += (double) c[0] * d[1] - (double) d[0] * c[1];
        }
        return Math.abs(a) / 2;
    }
}
