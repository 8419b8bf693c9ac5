/*
 * Builds PDF files from either a list of image URIs or a list of scanned pages, and both entry
 * points return null unless the license manager grants the PDF creation feature. For images,
 * content-scheme URIs are first copied into temporary files in an external cache subdirectory,
 * while file-scheme URIs are used as they are. All of them are then turned into file paths and
 * handed to the PDF writer under a fresh random id, and the result is fetched back from document
 * storage. For pages, a draft is extracted from the pages and passed to the document processor,
 * which yields the file.
 */
package io.gallero.sdk.process;

import android.content.Context;
import android.net.Uri;

import app.page.Page;
import app.page.SnappingDocumentStorage;

import document.Cleaner;

import kotlin.collections.CollectionsKt;

import fileio.FileIOProcessor;

import io.gallero.pdf.model.PdfConfig;
import io.gallero.sap.SapManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import util.FileDirs;
import util.UriPathResolver;

import document.PdfDocumentProcessor;

import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.UrisInput;

import document.DocumentDraftExtractor;

import document.Document;
import document.DocumentDraft;
import document.DocumentDraftRequest;

import kotlin.text.StringsKt;

import license.SdkFeature;

/**
 * Renders PDF documents from image URIs or from pages.
 */
public final class GalleroPDFRenderer implements PDFRenderer {

    /**
     * Companion holds no members and only exists as a static singleton instance.
     */
    public static final Companion Companion = new Companion();
    private final Context context;
    private final FileIOProcessor fileIOProcessor;
    private final DocumentDraftExtractor documentDraftExtractor;
    private final SnappingDocumentStorage documentStoreStrategy;
    private final PdfDocumentProcessor documentProcessor;
    private final PdfDocumentWriter simpleComposer;
    private final SapManager sapManager;
    /**
     * Name of the external cache subdirectory that receives the temporary copies of content URIs.
     */
    private static final String CACHE_DIR = "galleroPdfRenderer";
    private Cleaner cleaner ;

    public GalleroPDFRenderer(Context context,
    FileIOProcessor fileIOProcessor,
    DocumentDraftExtractor documentDraftExtractor,
    SnappingDocumentStorage documentStoreStrategy,
    PdfDocumentProcessor documentProcessor,
    PdfDocumentWriter simpleComposer,
    Cleaner cleaner,
    SapManager sapManager) {
        // Each dependency is checked up front, so a null argument throws at construction rather
        // than on first use.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fileIOProcessor, "fileIOProcessor");
        Intrinsics.checkParameterIsNotNull(documentDraftExtractor, "documentDraftExtractor");
        Intrinsics.checkParameterIsNotNull(documentStoreStrategy, "documentStoreStrategy");
        Intrinsics.checkParameterIsNotNull(documentProcessor, "documentProcessor");
        Intrinsics.checkParameterIsNotNull(simpleComposer, "simpleComposer");
        Intrinsics.checkParameterIsNotNull(cleaner, "cleaner");
        Intrinsics.checkParameterIsNotNull(sapManager, "sapManager");
        this.context = context;
        this.fileIOProcessor = fileIOProcessor;
        this.documentDraftExtractor = documentDraftExtractor;
        this.documentStoreStrategy = documentStoreStrategy;
        this.documentProcessor = documentProcessor;
        this.simpleComposer = simpleComposer;
        this.sapManager = sapManager;
    }

    @Override
    public File renderDocumentFromImages(List<? extends Uri> imageFileUris, boolean inputEncrypted, PdfConfig pdfConfig) throws IOException, GeneralSecurityException {
        Intrinsics.checkParameterIsNotNull(imageFileUris, "imageFileUris");
        Intrinsics.checkParameterIsNotNull(pdfConfig, "pdfConfig");
        // Without the PDF creation feature the method returns null before touching any input, so
        // callers have to handle a null file.
        if (!this.sapManager.checkFeature(SdkFeature.PDFCreation)) {
            return null;
        }
        // Content URIs are copied into temporary files first
        List<File> filesFromContentUri = this.getFilesFromContentUri(imageFileUris);
        // The Collection overload of collectionSizeOrDefault returns the real size, so the list is
        // presized to hold one URI per copied file.
        Collection<Uri> copiedFileUris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filesFromContentUri, 10));
        for (File file : filesFromContentUri) {
            copiedFileUris.add(Uri.fromFile(file));
        }

        // Only URIs whose scheme begins with file are kept as they are; a URI whose scheme is
        // neither content nor file lands in neither list and is left out of the PDF without any
        // error.
        Collection<Uri> fileSchemeUris = new ArrayList<>();
        for (Uri uri : imageFileUris) {
            if (StringsKt.startsWith(uri.getScheme(), "file", false)) {
                fileSchemeUris.add(uri);
            }
        }

        // Copies come first and file URIs second, so mixed input is reordered: for [file A,
        // content B, file C] the pages become B's copy, A, C.
        List<Uri> allUris = CollectionsKt.plus(copiedFileUris, fileSchemeUris);

        Document document = new Document();
        // A random UUID makes the id and name unique per call, for example "<uuid>.pdf".
        // The same pair is used to look the file up at the end.
        document.name = document.id = UUID.randomUUID().toString() + ".pdf";
        // pageCount counts only the URIs kept above, so it matches the number of entries handed to
        // the writer.
        document.pageCount = allUris.size();

        ArrayList<Uri> resolvedUris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allUris, 10));
        for (Uri uri : allUris) {
            // Both copied and original file URIs are resolved to a filesystem path and rewrapped
            // as file URIs, so the writer receives a single kind of input.
            String path = UriPathResolver.getPathFromUri(this.context, uri);
            resolvedUris.add(Uri.fromFile(new File(path)));
        }

        // The encryption flag and the PDF settings travel with the URI list into the writer.
        simpleComposer.writeDocument(document, new UrisInput(resolvedUris, inputEncrypted, pdfConfig));

        // The temporary copies are only needed while the writer runs, so they are removed once it
        // returns; file-scheme inputs are never deleted here.
        for (File file : filesFromContentUri) {
            file.delete();
        }

        return this.documentStoreStrategy.getDocumentFile(document.id, document.name);
    }

    @Override
    public File renderDocumentFromPages(List<Page> pages, PdfConfig pdfConfig) {
        Intrinsics.checkParameterIsNotNull(pages, "pages");
        Intrinsics.checkParameterIsNotNull(pdfConfig, "pdfConfig");
        // Same license gate as the image path: null when PDF creation is not allowed.
        if (!this.sapManager.checkFeature(SdkFeature.PDFCreation)) {
            return null;
        }
        // The pages are copied into a new list before being wrapped in the request, so later
        // changes to the caller's list don't reach it.
        DocumentDraftRequest request = new DocumentDraftRequest(CollectionsKt.toList(pages), null, false);
        // The request id is a bare UUID, unlike the image path where the id carries a .pdf suffix.
        request.id = UUID.randomUUID().toString();
        // Only the first draft returned by the extractor is processed; an empty result array would
        // throw ArrayIndexOutOfBoundsException here.
        DocumentDraft draftToProcess = this.documentDraftExtractor.extract(request)[0];
        draftToProcess.pdfConfig = pdfConfig;
        // The PDF is produced through documentProcessor, which returns its file.
        return this.documentProcessor.process(draftToProcess);
    }

    /**
     * Copies every content-scheme URI into a new .jpg file in the "galleroPdfRenderer" external
     * cache subdirectory and returns the files in input order. An IOException is thrown as soon as
     * a stream can't be opened; files already copied are not deleted.
     */
    private final List<File> getFilesFromContentUri(List<? extends Uri> imageFileUris) throws IOException, GeneralSecurityException {
        // Only URIs whose scheme begins with content are copied; file URIs are handled by the
        // caller, and other schemes are ignored.
        ArrayList<Uri> contentUris = new ArrayList<>();
        for (Uri uri : imageFileUris) {
            if (StringsKt.startsWith(uri.getScheme(), "content", false)) {
                contentUris.add(uri);
            }
        }

        ArrayList<File> outputFiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contentUris, 10));
        for (Uri uri : contentUris) {
            InputStream in = this.context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Can't get input stream from content uri " + uri.getPath());
            }

            // Each copy gets a random UUID name with a .jpg extension, whatever the source format,
            // so repeated calls don't collide in the shared cache directory.
            File outputFile = new File(FileDirs.getExternalCacheSubdir(this.context, CACHE_DIR), UUID.randomUUID().toString() + ".jpg");
            outputFile.createNewFile();
            OutputStream out = this.fileIOProcessor.getOutputStream(outputFile);
            if (out == null) {
                throw new IOException("Can't create output stream for temporary image file " + outputFile.getPath());
            }

            // saveStreamToFile closes both streams, so nothing is left open after a successful
            // copy.
            this.saveStreamToFile(out, in);
            // The file is recorded only after its content is written, which keeps the list in the
            // same order as the content URIs.
            outputFiles.add(outputFile);
        }

        return outputFiles;
    }

    /**
     * Reads the whole input into memory, then writes it in one call. Both streams are closed
     * whether or not the write fails, and any error is rethrown.
     */
    private final void saveStreamToFile(final OutputStream outputStream, InputStream inputStream) throws IOException {
        Throwable thrown = null;

        try {
            outputStream.write(ByteStreamsKt.readBytes(inputStream));
        } catch (Throwable error) {
            thrown = error;
            throw error;
        } finally {
            // The output stream is closed before the input stream; when the write has failed,
            // closeFinally adds any close error to that failure as a suppressed exception instead
            // of replacing it.
            CloseableKt.closeFinally(outputStream, thrown);
            CloseableKt.closeFinally(inputStream, thrown);
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
