package extractor;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Imports each page of a PDF file as a stored page.
 */
public interface PdfPagesExtractor {

    /**
     * The ids of the stored pages, in page order.
     */
    List<String> extractPageIds(File pdfFile) throws IOException;
}
