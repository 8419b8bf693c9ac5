package shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native part of android.graphics.pdf.PdfRenderer.Page: size in points from the
 * page's crop box (turned with the page rotation); render draws the whole page with Apache PDFBox,
 * scaled to fill the bitmap, over the bitmap's (opaque) pixels; clip and transform: only null, as called.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private PdfRenderer renderer;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.renderer = renderer;
        this.index = index;
    }

    private PDPage page() {
        return ShadowPdfRenderer.DOCUMENTS.get(renderer).getPage(index);
    }

    private boolean turned() {
        return page().getRotation() % 180 != 0;
    }

    @Implementation
    protected int getWidth() {
        PDRectangle box = page().getCropBox();
        return (int) (turned() ? box.getHeight() : box.getWidth());
    }

    @Implementation
    protected int getHeight() {
        PDRectangle box = page().getCropBox();
        return (int) (turned() ? box.getWidth() : box.getHeight());
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        int width = destination.getWidth();
        int height = destination.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // PDFBox clears the page area to the background first: keep it transparent.
        graphics.setBackground(new java.awt.Color(0, 0, 0, 0));
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        try {
            new PDFRenderer(ShadowPdfRenderer.DOCUMENTS.get(renderer))
                    .renderPageToGraphics(index, graphics, width / (float) getWidth(), height / (float) getHeight());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            graphics.dispose();
        }
        int[] page = image.getRGB(0, 0, width, height, null, 0, width);
        int[] pixels = new int[width * height];
        destination.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = over(page[i], pixels[i]);
        }
        destination.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** The page's pixel drawn over the bitmap's. */
    private static int over(int source, int destination) {
        int alpha = source >>> 24;
        int result = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = (((source >> shift) & 0xFF) * alpha + ((destination >> shift) & 0xFF) * (255 - alpha)) / 255;
            result |= channel << shift;
        }
        return result;
    }

    @Implementation
    protected void close() {
    }
}
