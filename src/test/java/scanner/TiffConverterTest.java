/*
 * Turns drawn page photos into TIFF bytes through TiffConverter and NativeTIFFWriter, then reads
 * them back with javax.imageio to check size, bit depth, page count and where dark pixels fall.
 * share counts the pixels in a rectangle whose grey level lies in a range;
 * assertInkInTextAndWhiteAround applies it to the text block and to two stretches of table.
 */
package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import io.gallero.imagefilters.GalleroBinarizationFilter;
import io.gallero.imagefilters.LegacyFilter;
import io.gallero.imagefilters.OutputMode;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.tiffwriter.NativeTIFFWriter;
import io.gallero.tiffwriter.model.TIFFWriterParameters;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.PagePhoto;

@RunWith(RobolectricTestRunner.class)
public class TiffConverterTest {

    /**
     * Robolectric's application context, passed to both converter factories.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void antialiasedBinarizationGivesABlackAndWhiteTiffOfTheSameSize() throws Exception {
        // JPEG and PNG inputs are both run, so compression artefacts are covered as well as clean
        // edges.
        for (Bitmap.CompressFormat format : new Bitmap.CompressFormat[]{Bitmap.CompressFormat.JPEG, Bitmap.CompressFormat.PNG}) {
            Bitmap photo = PagePhoto.draw(225, 30, 90, 0.3f, format);

            BufferedImage page = read(TiffConverter.forFilter(app, new GalleroBinarizationFilter(OutputMode.ANTIALIASED)).convert(photo));

            assertEquals(PagePhoto.WIDTH, page.getWidth());
            assertEquals(PagePhoto.HEIGHT, page.getHeight());
            // Grey only on a thin ramp at the edges; the text block has ink, the table far off is white.
            double grey = share(page, 0, 0, PagePhoto.WIDTH, PagePhoto.HEIGHT, 16, 239);
            assertTrue("grey share " + grey, grey < 0.03);
            assertInkInTextAndWhiteAround(page);
        }
    }

    @Test
    public void lowLightBinarizationGivesA1BitTiffOfADimPage() throws Exception {
        // A dim scene: paper 90 barely above the table at 30, ink 25, and the bottom rows at half
        // brightness.
        Bitmap photo = PagePhoto.draw(90, 25, 30, 0.5f, Bitmap.CompressFormat.JPEG);

        BufferedImage page = read(TiffConverter.forLegacyFilter(app, new LegacyFilter(ImageFilterType.LOW_LIGHT_BINARIZATION_2.code)).convert(photo));

        // A pixel size of 1 means a bilevel image.
        assertEquals(1, page.getColorModel().getPixelSize());
        assertEquals(PagePhoto.WIDTH, page.getWidth());
        assertInkInTextAndWhiteAround(page);
    }

    @Test
    public void writesOneTiffPagePerBitmap() throws Exception {
        Bitmap first = PagePhoto.draw(225, 30, 90, 0, Bitmap.CompressFormat.PNG);
        Bitmap second = Bitmap.createScaledBitmap(first, 300, 400, true);

        byte[] tiff = new NativeTIFFWriter().writeTIFFFromImages(new Bitmap[]{first, second}, new TIFFWriterParameters(300));

        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(tiff))) {
            // Takes the first reader for the stream; the JDK's ImageIO has a TIFF plugin since
            // Java 9.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            // Passing true lets the reader scan the whole stream to count its pages.
            assertEquals(2, reader.getNumImages(true));
            assertEquals(600, reader.getWidth(0));
            // The pages keep the two bitmaps' widths, 600 and the 300 of the scaled copy.
            assertEquals(300, reader.getWidth(1));
        }
    }

    private static BufferedImage read(byte[] tiff) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(tiff));
    }

    private static void assertInkInTextAndWhiteAround(BufferedImage page) {
        // The rectangle x 170..400, y 160..600 lies over the text lines; with lo -1 it counts
        // levels 0 to 127 as ink, which must be 5% to 40%.
        double ink = share(page, 170, 160, 400, 600, -1, 128);
        assertTrue("ink share " + ink, ink > 0.05 && ink < 0.4);
        // The top-left 60x60 is table, grey 90 in the photo, and must have no pixel below 128
        // after binarization; the second rectangle is table below the page.
        assertEquals(0, share(page, 0, 0, 60, 60, -1, 128), 0);
        assertEquals(0, share(page, 250, 740, 350, 790, -1, 128), 0);
    }

    /** Share of pixels in the rect whose grey level lies strictly between lo and hi. */
    private static double share(BufferedImage page, int x0, int y0, int x1, int y1, int lo, int hi) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // The low byte is blue, which equals the grey level for grey pixels and is 0 or
                // 255 in a 1-bit page.
                int v = page.getRGB(x, y) & 255;
                if (v > lo && v < hi) n++;
            }
        }
        // An empty rectangle divides 0 by 0.0 and gives NaN.
        return n / (double) ((x1 - x0) * (y1 - y0));
    }
}
