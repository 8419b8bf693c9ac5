/*
 * Gathers the five collaborators a document processor works with and keeps each one in a public
 * final field. The constructor only assigns them: nothing here checks for null or calls them, so
 * whatever uses this processor reads the fields directly.
 */
package ocr;

import app.pdf.writer.DocumentProcessor;
import app.pdf.writer.PdfDocumentWriter;
import blob.BlobManager;
import io.gallero.sap.SapManager;
import render.OcrSettings;
import render.PdfRenderer;

/**
 * The OCR composer: documents with recognized text.
 */
public final class OcrProcessor implements DocumentProcessor {
    public final BlobManager blobManager;
    public final PdfRenderer pdfRenderer;
    public final PdfDocumentWriter simpleComposer;
    public final SapManager sapManager;
    public final OcrSettings ocrSettings;

    public OcrProcessor(BlobManager blobManager, PdfRenderer pdfRenderer, PdfDocumentWriter simpleComposer, SapManager sapManager, OcrSettings ocrSettings) {
        this.blobManager = blobManager;
        this.pdfRenderer = pdfRenderer;
        this.simpleComposer = simpleComposer;
        this.sapManager = sapManager;
        this.ocrSettings = ocrSettings;
    }
}
