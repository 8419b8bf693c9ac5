/*
 * Saves a two-colour bitmap through the SDK's page manager and reads the original back. It checks
 * that the file exists and that the size and both colour halves survive.
 */
package app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import io.gallero.sdk.GalleroSdkComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageManagerTest {

    @Test
    public void storesAPageImageOnDiskAndReadsItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageManager pageManager = new GalleroSdkComponents(app).getPageManager();
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // Columns 20 to 39 turn blue, so the left half stays red and the right half is blue.
        for (int x = 20; x < 40; x++) for (int y = 0; y < 30; y++) image.setPixel(x, y, Color.BLUE);

        String pageId = pageManager.savePage(image, PageImageSource.IMPORT);

        assertTrue(pageManager.pageStorage.getOriginalImage(pageId).isFile());
        Bitmap stored = pageManager.getImage(pageId, PageManager.PageImageType.ORIGINAL);
        assertEquals(40, stored.getWidth());
        assertEquals(30, stored.getHeight());
        // Pixel (5,15) lies in the red half and (35,15) in the blue one; the thresholds check
        // colour, not exact values.
        assertTrue(Color.red(stored.getPixel(5, 15)) > 200 && Color.blue(stored.getPixel(5, 15)) < 60);
        assertTrue(Color.blue(stored.getPixel(35, 15)) > 200 && Color.red(stored.getPixel(35, 15)) < 60);
    }
}
