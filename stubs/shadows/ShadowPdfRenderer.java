package shadows;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the native part of android.graphics.pdf.PdfRenderer (Robolectric cannot run it):
 * the document is read from the file descriptor and parsed with Apache PDFBox. Pages are
 * {@link ShadowPdfRendererPage}.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /** The PDFBox document of each open renderer. */
    static final Map<PdfRenderer, PDDocument> DOCUMENTS = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        FileInputStream stream = new FileInputStream(input.getFileDescriptor());
        DOCUMENTS.put(realRenderer, Loader.loadPDF(stream.readAllBytes()));
    }

    @Implementation
    protected int getPageCount() {
        return DOCUMENTS.get(realRenderer).getNumberOfPages();
    }

    /**
     * This stub makes no checks: it opens a page even when another is open, the renderer is closed
     * or the index is out of range, unlike Android, which throws IllegalStateException or
     * IllegalArgumentException.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        try {
            Constructor<PdfRenderer.Page> constructor = PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(realRenderer, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void close() throws IOException {
        PDDocument document = DOCUMENTS.remove(realRenderer);
        if (document != null) {
            document.close();
        }
        input.close();
    }
}
