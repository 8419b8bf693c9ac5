/*
 * Drives DocumentScannerPlugin through HostEngine, which records the registered channel handlers
 * and view factories, answers calls with replies and logs in toDart each call the plugin makes
 * towards Dart. Each test attaches a fresh plugin to a newly built activity. The tests then check
 * registration, licence replies, TIFF conversion, PDF binarization with progress, and the cropper.
 * The helpers build a page photo and decode replies as TIFF.
 */
package cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import cropper.example.HostEngine;

import features.FeatureManager;

import io.gallero.sdk.GalleroSDKInitializer;
import io.gallero.sdk.LicenseException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.PagePhoto;

/** Each job through the plugin, as the Flutter engine attaches it. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScannerPluginTest {
    /**
     * Holds the PDF and photo files; it is deleted after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit builds a new test instance for each test, so each test gets its own engine.
     */
    private final HostEngine engine = new HostEngine();
    private Activity activity;

    @Before
    public void attach() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attaching the plugin registers its channels and view factories on the engine.
        engine.attach(new DocumentScannerPlugin(), RuntimeEnvironment.getApplication(), activity);
    }

    @Test
    public void registersTheChannelsAndTheViews() {
        // Exact set equality: an extra or missing channel or view type fails.
        assertEquals(Set.of("document_scanner", "pdf_processor"), engine.handlers.keySet());
        assertEquals(Set.of("scanner", "cropper"), engine.factories.keySet());
    }

    @Test
    public void initializeIsRefusedByTheLicenceWithAndWithoutAKey() {
        String details = new LicenseException(null).details;
        // Runs once with no arguments and once with a key that cannot be valid.
        for (Map<String, Object> arguments : List.<Map<String, Object>>of(Map.of(), Map.of("license_key", "MADE-UP-KEY"))) {
            HostEngine.Reply reply = engine.call("document_scanner", "initialize", arguments);

            assertEquals("License error", reply.code);
            String message = FeatureManager.getSapManager().getLicenseInfo().getLicenseStatusMessage();
            // The reply message joins the licence status message and the exception's details with
            // a space, a newline and a space.
            assertEquals(message + " \n " + details, reply.message);
            // The SDK still counts as initialized after the licence refusal.
            assertTrue(GalleroSDKInitializer.Companion.isInitialized());
        }
        // A method the channel does not know gets a not-implemented answer rather than an error.
        assertEquals("notImplemented", engine.call("document_scanner", "noSuchMethod", Map.of()).kind);
    }

    @Test
    public void convertToTiffAnswersABlackAndWhiteTiffOfTheImage() throws Exception {
        HostEngine.Reply reply = engine.call("document_scanner", "convertToTiff", Map.of("image", photo(Bitmap.CompressFormat.JPEG)));

        BufferedImage tiff = tiff(reply.value);
        assertEquals(PagePhoto.WIDTH, tiff.getWidth());
        assertEquals(PagePhoto.HEIGHT, tiff.getHeight());
        Set<Integer> greys = greys(tiff);
        // Pure black and pure white both among the sampled pixels means the output is two-level,
        // not a grey copy.
        assertTrue(greys.contains(0) && greys.contains(255));

        HostEngine.Reply noImage = engine.call("document_scanner", "convertToTiff", Map.of());
        // A missing image answers error code 0 with the message exactly as written.
        assertEquals("0", noImage.code);
        assertEquals("No image send", noImage.message);

        // Three bytes that form no image give the generic error code.
        HostEngine.Reply notAnImage = engine.call("document_scanner", "convertToTiff", Map.of("image", new byte[]{1, 2, 3}), 10_000);
        assertEquals("Unknown Error", notAnImage.code);
    }

    @Test
    public void binarizePdfAnswersOneImagePerPageInOrderAndReportsProgress() throws Exception {
        File pdf = folder.newFile("two.pdf");
        try (PDDocument document = new PDDocument()) {
            // Two pages of different widths, so the order of the results can be told apart.
            for (PDRectangle size : List.of(PDRectangle.A5, PDRectangle.A6)) {
                PDPage page = new PDPage(size);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 24);
                    // The text starts 30 pt from the left and 60 pt below the page top, since PDF
                    // y grows upward.
                    content.newLineAtOffset(30, size.getHeight() - 60);
                    content.showText("Page text");
                    content.endText();
                }
            }
            document.save(pdf);
        }

        HostEngine.Reply reply = engine.call("pdf_processor", "binarizePdf", Map.of("path", pdf.getPath()));

        List<?> pages = (List<?>) reply.value;
        assertEquals(2, pages.size());
        // Rendered at twice the page size in points: A5 first, then A6.
        assertEquals(2 * PDRectangle.A5.getWidth(), tiff(pages.get(0)).getWidth(), 2);
        assertEquals(2 * PDRectangle.A6.getWidth(), tiff(pages.get(1)).getWidth(), 2);
        assertTrue(greys(tiff(pages.get(0))).contains(0));
        // Progress reaches Dart as currentStepNumber over totalStepCount, from 0 before any page
        // to 2 after both, in that order.
        assertEquals(List.of("0/2", "1/2", "2/2"), engine.toDart.stream()
                .filter(call -> call.method.equals("notifyProgressListeners"))
                .map(call -> ((Map<?, ?>) call.arguments).get("currentStepNumber") + "/" + ((Map<?, ?>) call.arguments).get("totalStepCount"))
                .collect(Collectors.toList()));

        assertEquals("MISSING_ARGUMENT", engine.call("pdf_processor", "binarizePdf", Map.of()).code);
        assertEquals("notImplemented", engine.call("pdf_processor", "noSuchMethod", Map.of()).kind);
    }

    @Test
    public void cropperShowsTheImageReportsItsQualityAndCropsThePage() throws Exception {
        // Initializes the SDK first; the licence test shows it ends up initialized even when the
        // licence is refused.
        engine.call("document_scanner", "initialize", Map.of());
        File image = folder.newFile("page.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(photo(Bitmap.CompressFormat.JPEG));
        }

        View view = engine.createView("cropper", activity, Map.of("imagePath", image.getPath())).getView();
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(360, 640));
        activity.setContentView(root);
        // The quality analysis runs in the background; its value reaches Dart once it is done.
        for (int waited = 0; waited < 30_000 && engine.toDart.stream().noneMatch(call -> call.method.equals("onBlurValueChanged")); waited += 100) {
            engine.settle(100);
        }

        // The argument must equal a Float of 1; a Double 1.0 would not match.
        assertTrue(engine.toDart.stream().anyMatch(call -> call.method.equals("onBlurValueChanged") && Float.valueOf(1f).equals(call.arguments)));
        // crop_image on the controller channel, called with no arguments, answers TIFF bytes.
        BufferedImage cropped = tiff(engine.call("cropper_controller", "crop_image", null).value);
        // The page alone: about the page's own size, well inside the photo.
        assertEquals(PagePhoto.RIGHT - PagePhoto.LEFT, cropped.getWidth(), 40);
        assertEquals(PagePhoto.BOTTOM - PagePhoto.TOP, cropped.getHeight(), 40);
    }

    private static byte[] photo(Bitmap.CompressFormat format) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compresses the drawn page photo at quality 90 into bytes.
        PagePhoto.draw(235, 30, 90, 0, format).compress(format, 90, bytes);
        return bytes.toByteArray();
    }

    private static BufferedImage tiff(Object bytes) throws Exception {
        byte[] data = (byte[]) bytes;
        // A TIFF starts with II or MM, its byte-order mark.
        assertTrue(data[0] == 'I' && data[1] == 'I' || data[0] == 'M' && data[1] == 'M');
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    private static Set<Integer> greys(BufferedImage image) {
        Set<Integer> greys = new java.util.HashSet<>();
        for (int y = 0; y < image.getHeight(); y += 4) {
            for (int x = 0; x < image.getWidth(); x += 4) {
                // Keeps the low byte, the blue channel, which for grey pixels is the grey level.
                greys.add(image.getRGB(x, y) & 255);
            }
        }
        return greys;
    }
}
