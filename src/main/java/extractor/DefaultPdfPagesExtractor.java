/*
 * Imports a PDF as stored page images. The file is opened read-only with PdfRenderer, and each
 * page in turn is rendered into an ARGB_8888 bitmap sized by the images extractor at DPI_SCALE.
 * Each bitmap is saved through the page manager as an imported page, and its id is collected in
 * page order. Any failure ends the import with one PdfImportException.
 */
package extractor;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import app.page.PageImageSource;
import app.page.PageManager;
import fileio.FileIOProcessor;
import io.gallero.sdk.exceptions.docprocessing.PdfImportException;
import io.gallero.sdk.pdf.DefaultPdfImagesExtractor;
import kotlin.Pair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the pages with Android's PdfRenderer and stores each as an imported page.
 */
public class DefaultPdfPagesExtractor implements PdfPagesExtractor {
    /**
     * Rendering scale from PDF points (1/72 inch), i.e. 144 dpi.
     */
    public static final float DPI_SCALE = 2.0f;

    public final PageManager pageFileStorage;
    public final DefaultPdfImagesExtractor imagesExtractor;

    public DefaultPdfPagesExtractor(PageManager pageFileStorage, FileIOProcessor fileIOProcessor) {
        this.pageFileStorage = pageFileStorage;
        this.imagesExtractor = new DefaultPdfImagesExtractor(fileIOProcessor);
    }

    @Override
    public List<String> extractPageIds(File pdfFile) throws IOException {
        List<String> pageIds = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int index = 0; index < renderer.getPageCount(); index++) {
                Bitmap bitmap;
                // This inner try closes the page before its bitmap is saved, because PdfRenderer
                // allows only one open page at a time and the next pass opens another.
                try (PdfRenderer.Page page = renderer.openPage(index)) {
                    Pair<Integer, Integer> size = imagesExtractor.computePageSize(DPI_SCALE, page);
                    bitmap = imagesExtractor.renderPage(size.getFirst(), size.getSecond(), Bitmap.Config.ARGB_8888, page);
                }
                pageIds.add(pageFileStorage.savePage(bitmap, PageImageSource.IMPORT));
                // Frees the pixels once the page manager has saved them, so the bitmap must not be
                // used after this.
                bitmap.recycle();
            }
        } catch (Exception e) {
            // The ids of pages saved before the failure are dropped with the list, and only the
            // failing exception's text is kept in the message.
            throw new PdfImportException("Could not import PDF " + pdfFile + ": " + e);
        }
        return pageIds;
    }
}
