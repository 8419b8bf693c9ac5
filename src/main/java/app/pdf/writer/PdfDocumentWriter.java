/*
 * Writes a new PDF document from one of three input kinds by driving a PdfRenderer through a
 * begin, add pages, end sequence onto an output stream for the document's storage file.
 * writeDocument is the entry point: it refuses documents that already have a revision, creates a
 * renderer the first time and reuses it on later calls, and hands off to renderDocument, which
 * dispatches on the input type. Every page route ends in addPageFile or addBitmapPage, which
 * either pass a plain file path to the renderer or first decode an encrypted file to a bitmap.
 */
package app.pdf.writer;

import android.graphics.Bitmap;
import android.net.Uri;

import app.page.Page;
import app.page.PageManager;
import app.page.SnappingDocumentStorage;

import fileio.FileIOHelper;
import fileio.FileIOProcessor;

import io.gallero.pdf.PdfRenderer;
import io.gallero.pdf.model.PdfConfig;
import io.gallero.sdk.exceptions.imageprocessing.BitmapAccessException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import document.Document;

public final class PdfDocumentWriter implements DocumentProcessor {

    
    public final SnappingDocumentStorage documentStoreStrategy;
    
    public final PageManager pageFileStorage;
    
    public final FileIOProcessor fileIOProcessor;

    /**
     * Null until the first writeDocument call; while it is null, the add methods skip the renderer
     * but still do their other work, such as recycling a bitmap.
     */
    public PdfRenderer renderer;

    public PdfDocumentWriter(SnappingDocumentStorage documentStoreStrategy, PageManager pageFileStorage,
                             FileIOProcessor fileIOProcessor) {
        Intrinsics.checkNotNullParameter(documentStoreStrategy, "documentStoreStrategy");
        Intrinsics.checkNotNullParameter(pageFileStorage, "pageFileStorage");
        Intrinsics.checkNotNullParameter(fileIOProcessor, "fileIOProcessor");
        this.documentStoreStrategy = documentStoreStrategy;
        this.pageFileStorage = pageFileStorage;
        this.fileIOProcessor = fileIOProcessor;
    }

    /**
     * Prefers the page's DOCUMENT image and falls back to the ORIGINAL image path without checking
     * that it exists; if that file is missing, addPageFile skips it.
     */
    public final File resolvePageFile(Page page) throws IOException {
        Uri docImageUri = pageFileStorage.getImageUri(page.getPageId(), PageManager.PageImageType.DOCUMENT);
        File imageFile = new File(docImageUri.getPath());
        Uri originalImageUri = pageFileStorage.getImageUri(page.getPageId(), PageManager.PageImageType.ORIGINAL);
        File originalImageFile = new File(originalImageUri.getPath());
        return imageFile.exists() ? imageFile : originalImageFile;
    }

    public final void addBitmapPage(Bitmap bitmap) {
        PdfRenderer pdfRenderer = renderer;
        if (pdfRenderer != null) {
            pdfRenderer.addPageBitmap(bitmap, 0);
        }
        // Recycles the bitmap even when no renderer is set, so the caller must not use it
        // afterward.
        bitmap.recycle();
    }

    public final void addPageUri(Uri uri, boolean inputEncrypted) throws IOException, GeneralSecurityException {
        File imageFile = new File(uri.getPath());
        addPageFile(imageFile, inputEncrypted);
    }

    public final void addPageFile(File imageFile, boolean inputEncrypted) throws IOException, GeneralSecurityException {
        // A missing file is skipped without an error, so the PDF simply has one page fewer.
        if (!imageFile.exists()) {
            return;
        }
        if (inputEncrypted) {
            // Encrypted files are decoded through the file processor into a bitmap instead of
            // being handed to the renderer by path; a failed decode aborts the whole render.
            Bitmap bitmap = FileIOHelper.Companion.decodeBitmap(fileIOProcessor, imageFile, null, 2, null);
            if (bitmap == null)
                throw new BitmapAccessException("Cannot decode an image for PDF page.");
            addBitmapPage(bitmap);
        } else {
            PdfRenderer pdfRenderer = renderer;
            if (pdfRenderer != null) {
                String path = imageFile.getPath();
                Intrinsics.checkNotNullExpressionValue(path, "imageFile.path");
                pdfRenderer.addPageImagePath(path);
            }
        }
    }

    public final void renderDocument(Document document, DocumentInput input) throws IOException, GeneralSecurityException {
        File documentFile = documentStoreStrategy.getDocumentFile(document.id, document.name);

        OutputStream stream = fileIOProcessor.getOutputStream(documentFile);
        // A null stream means nothing is written and no error is raised.
        if (stream != null) {
            try {
                PdfRenderer pdfRenderer = renderer;
                if (pdfRenderer != null) {
                    PdfConfig config = input.getPdfConfig();
                    // beginRender has to run before any page is added; a null input config falls
                    // back to the library's default config.
                    if (config == null) {
                        config = PdfConfig.Companion.defaultConfig();
                    }
                    pdfRenderer.beginRender(stream, config);
                }

                if (input instanceof PagesInput) {
                    for (Page page : ((PagesInput) input).getPages()) {
                        addPage(page);
                    }
                } else if (input instanceof BitmapInput) {
                    addBitmapPage(((BitmapInput) input).getBitmap());
                } else if (input instanceof UrisInput) {
                    for (final Uri uri : ((UrisInput) input).getUris()) {
                        // URI pages use the input's own encryption flag, while page-list pages
                        // going through addPage use the file processor's setting.
                        boolean inputEncrypted = ((UrisInput) input).isInputEncrypted();
                        addPageUri(uri, inputEncrypted);
                    }
                }
                PdfRenderer pdfRenderer2 = renderer;
                if (pdfRenderer2 != null) {
                    pdfRenderer2.endRender();
                }

            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // Close the stream, passing along the failure that ended rendering
                    CloseableKt.closeFinally(stream, e);
                }
            }
            // On the normal path the stream is closed only after endRender has finished the
            // document.
            CloseableKt.closeFinally(stream, null);
        }
    }

    public final void addPage(Page page) throws IOException, GeneralSecurityException {
        File pageFile = resolvePageFile(page);
        boolean inputEncrypted = fileIOProcessor.isEncryptionEnabled();
        addPageFile(pageFile, inputEncrypted);
    }

    public void writeDocument(Document document, DocumentInput input) throws IOException, GeneralSecurityException {
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(input, "input");
        // A positive revision marks a document that is already stored, so the call throws an
        // IOException before any file is opened.
        if (document._rev > 0L) {
            throw new IOException("Document already exists");
        }
        if (renderer == null) {
            renderer = new PdfRenderer();
        }
        renderDocument(document, input);
    }
}
