/*
 * Runs contour detection on a drawn page photo and on a plain grey bitmap, then crops the photo to
 * the found corners with ImageProcessor.
 */
package io.gallero.sdk.core.contourdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;

import io.gallero.sdk.process.ImageProcessor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.PagePhoto;

@RunWith(RobolectricTestRunner.class)
public class ContourDetectorTest {

    @Test
    public void findsTheFourCornersOfALightPageAndCropsToIt() {
        // Paper 225, ink 30, table 90, light falling to 70% at the bottom, encoded as JPEG.
        Bitmap photo = PagePhoto.draw(225, 30, 90, 0.3f, Bitmap.CompressFormat.JPEG);

        DetectionResult result = new ContourDetector(ContourDetector.DetectorType.ML_BASED).detectBitmap(photo);

        assertEquals(DetectionStatus.OK, result.getStatus());
        float[][] expected = {{PagePhoto.LEFT, PagePhoto.TOP}, {PagePhoto.RIGHT, PagePhoto.TOP},
                {PagePhoto.RIGHT, PagePhoto.BOTTOM}, {PagePhoto.LEFT, PagePhoto.BOTTOM}};
        // Expected corners are the unturned ones rotated about the image centre like PagePhoto's
        // canvas; top-left (110, 120) becomes about (130.0, 107.4).
        double a = Math.toRadians(PagePhoto.DEGREES);
        float cx = PagePhoto.WIDTH / 2f, cy = PagePhoto.HEIGHT / 2f;
        // Corners come normalized to 0..1, in order top-left, top-right, bottom-right,
        // bottom-left, and are scaled back to pixels with an 8 px tolerance.
        List<PointF> corners = result.getPolygonF();
        for (int i = 0; i < 4; i++) {
            double x = cx + (expected[i][0] - cx) * Math.cos(a) - (expected[i][1] - cy) * Math.sin(a);
            double y = cy + (expected[i][0] - cx) * Math.sin(a) + (expected[i][1] - cy) * Math.cos(a);
            assertEquals(x, corners.get(i).x * PagePhoto.WIDTH, 8);
            assertEquals(y, corners.get(i).y * PagePhoto.HEIGHT, 8);
        }

        Bitmap page = new ImageProcessor(photo).crop(corners).processedBitmap();

        assertEquals(PagePhoto.RIGHT - PagePhoto.LEFT, page.getWidth(), 10);
        assertEquals(PagePhoto.BOTTOM - PagePhoto.TOP, page.getHeight(), 10);
        // No table left along the page's edge.
        for (int x = 5; x < page.getWidth() - 5; x += 10) {
            // The low byte is blue, equal to the grey level here; above 150 means paper along the
            // top row, not the table at 90.
            assertTrue((page.getPixel(x, 3) & 255) > 150);
        }
    }

    @Test
    public void reportsNothingOnAnEmptyTable() {
        Bitmap table = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A uniform grey has no edges, so EDGE_BASED finds nothing and gives an empty polygon.
        table.eraseColor(0xFF707070);

        DetectionResult result = new ContourDetector(ContourDetector.DetectorType.EDGE_BASED).detectBitmap(table);

        assertEquals(DetectionStatus.ERROR_NOTHING_DETECTED, result.getStatus());
        assertTrue(result.getPolygonF().isEmpty());
    }
}
