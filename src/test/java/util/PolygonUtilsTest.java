/*
 * Checks that rotatePolygon turns normalized corners a quarter turn and shifts their order.
 */
package util;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolygonUtilsTest {

    @Test
    public void rotatesAQuarterTurnAndShiftsTheCorners() {
        List<PointF> rotated = PolygonUtils.Companion.rotatePolygon(List.of(
                new PointF(0.2f, 0.1f), new PointF(0.8f, 0.1f), new PointF(0.8f, 0.9f), new PointF(0.2f, 0.9f)), 90);

        // (x, y) -> (1 - y, x), then each point moves one place forward.
        assertPoint(0.1f, 0.2f, rotated.get(0));
        // For example, (0.2, 0.1) becomes (0.9, 0.2) and moves to index 1, while the last corner
        // (0.2, 0.9) becomes (0.1, 0.2) and lands at index 0.
        assertPoint(0.9f, 0.2f, rotated.get(1));
        assertPoint(0.9f, 0.8f, rotated.get(2));
        assertPoint(0.1f, 0.8f, rotated.get(3));
    }

    private static void assertPoint(float x, float y, PointF point) {
        assertEquals(x, point.x, 1e-5f);
        assertEquals(y, point.y, 1e-5f);
    }
}
