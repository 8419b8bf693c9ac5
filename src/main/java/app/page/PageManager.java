package app.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import app.fileio.FileIOProcessor2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Connects page processing, page file locations and bitmap decoding.
 */
public class PageManager {
    public final PageProcessor pageStorageProcessor;
    public final PageStorage pageStorage;
    public final FileIOProcessor2 fileIOProcessor;

    public PageManager(PageProcessor pageStorageProcessor, PageStorage pageStorage, FileIOProcessor2 fileIOProcessor) {
        Intrinsics.checkNotNullParameter(pageStorageProcessor, "pageStorageProcessor");
        Intrinsics.checkNotNullParameter(pageStorage, "pageStorage");
        Intrinsics.checkNotNullParameter(fileIOProcessor, "fileIOProcessor");
        this.pageStorageProcessor = pageStorageProcessor;
        this.pageStorage = pageStorage;
        this.fileIOProcessor = fileIOProcessor;
    }

    public final Page processPage(Bitmap image, PageProcessor.Configuration configuration) throws IOException, GeneralSecurityException {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        return pageStorageProcessor.process(image, configuration);
    }

    public final String savePage(Bitmap image, PageImageSource pageImageSource) throws IOException, GeneralSecurityException {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(pageImageSource, "pageImageSource");
        // Only the id of the processed page is returned; the Page object itself is discarded.
        return processPage(image, new PageProcessor.Configuration(false, false, null, 0.0f, 0, null, null, pageImageSource, 127, null)).getPageId();
    }

    public final Bitmap getImage(String pageId, PageImageType type, BitmapFactory.Options options) throws IOException, GeneralSecurityException {
        File originalImage;

        Intrinsics.checkNotNullParameter(pageId, "pageId");
        Intrinsics.checkNotNullParameter(type, "type");
        // Each image type reads its own file from storage. The default branch is reached only by a
        // constant with no case here.
        switch (type) {
            case ORIGINAL:
                originalImage = pageStorage.getOriginalImage(pageId);
                return fileIOProcessor.decodeBitmap(originalImage, options);
            case DOCUMENT:
                originalImage = pageStorage.getDocumentImage(pageId);
                return fileIOProcessor.decodeBitmap(originalImage, options);
            case UNFILTERED_DOCUMENT:
                originalImage = pageStorage.getUnfilteredDocumentImage(pageId);
                return fileIOProcessor.decodeBitmap(originalImage, options);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Uses null options when bit 4 of mask is set
    public static Bitmap getImageDefaults(PageManager pageManager, String pageId, PageImageType type, BitmapFactory.Options options, int mask, Object obj) throws IOException, GeneralSecurityException {
        // A non-null obj marks a super call, which this helper refuses.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getImage");
        }
        // No other mask bit is read; pageId and type are always passed through.
        if ((mask & 4) != 0) {
            options = null;
        }
        return pageManager.getImage(pageId, type, options);
    }

    public final Uri getImageUri(String pageId, PageImageType type) throws IOException {
        Uri fromFile;
        File originalImage;

        Intrinsics.checkNotNullParameter(pageId, "pageId");
        Intrinsics.checkNotNullParameter(type, "type");
        // Only the file path becomes a URI; whether the file exists is not checked here.
        switch (type) {
            case ORIGINAL:
                originalImage = pageStorage.getOriginalImage(pageId);
                fromFile = Uri.fromFile(originalImage);
                Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(pageStorage.getOriginalImage(pageId))");
                break;
            case DOCUMENT:
                originalImage = pageStorage.getDocumentImage(pageId);
                fromFile = Uri.fromFile(originalImage);
                Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(pageStorage.getDocumentImage(pageId))");
                break;
            case UNFILTERED_DOCUMENT:
                originalImage = pageStorage.getUnfilteredDocumentImage(pageId);
                fromFile = Uri.fromFile(originalImage);
                Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(pageStorage.get…redDocumentImage(pageId))");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return fromFile;
    }

    public final boolean deletePageFiles(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        File pageDirectory = pageStorage.getPageDirectory(pageId);
        // A missing directory counts as success, so deleting twice returns true both times.
        if (!pageDirectory.exists()) {
            return true;
        }
        return FilesKt.deleteRecursively(pageDirectory);
    }

    public enum PageImageType {
        ORIGINAL,
        DOCUMENT,
        UNFILTERED_DOCUMENT;

        public static final PageImageType[] allTypes() {
            // Returns a new array on each call, so a caller may change it freely.
            return new PageImageType[]{ORIGINAL, DOCUMENT, UNFILTERED_DOCUMENT};
        }
    }
}
