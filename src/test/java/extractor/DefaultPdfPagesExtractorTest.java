package extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.page.PageManager;
import io.gallero.sdk.GalleroSdkComponents;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultPdfPagesExtractorTest {

    @Test
    public void returnsThePageIdsInPageOrderAndStoresEachRenderedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getCacheDir(), "two-pages.pdf");
        try (PDDocument document = new PDDocument()) {
            addPage(document, new PDRectangle(200, 100), "PAGE ONE");
            addPage(document, new PDRectangle(100, 150), "PAGE TWO");
            document.save(pdf);
        }
        GalleroSdkComponents sdk = new GalleroSdkComponents(app);

        List<String> pageIds = sdk.getStorage().extractPageIds(pdf);

        assertEquals(2, pageIds.size());
        // Rendered at twice the size in points, each page white with dark text.
        assertPage(sdk.getPdfRenderer().getImage(pageIds.get(0), PageManager.PageImageType.ORIGINAL), 400, 200);
        assertPage(sdk.getPdfRenderer().getImage(pageIds.get(1), PageManager.PageImageType.ORIGINAL), 200, 300);
    }

    private static void addPage(PDDocument document, PDRectangle size, String text) throws Exception {
        PDPage page = new PDPage(size);
        document.addPage(page);
        try (PDPageContentStream content = new PDPageContentStream(document, page)) {
            content.beginText();
            content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 20);
            content.newLineAtOffset(10, size.getHeight() / 2);
            content.showText(text);
            content.endText();
        }
    }

    private static void assertPage(Bitmap page, int width, int height) {
        assertEquals(width, page.getWidth());
        assertEquals(height, page.getHeight());
        int dark = 0;
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) if (Color.red(page.getPixel(x, y)) < 100) dark++;
        assertEquals(Color.WHITE, page.getPixel(width - 2, 2) | 0x03030303);
        assertTrue("text drawn: " + dark, dark > 200 && dark < width * height / 4);
    }
}
