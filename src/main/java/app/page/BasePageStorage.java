/*
 * Maps a page id to files on disk: each page gets a subdirectory named by its id under the root
 * from getRootDirectory, and each image getter resolves a fixed PageFileType name inside that
 * subdirectory. Subclasses supply only the root. The shared ImageSaveSettings decide whether file
 * names get a format extension, so code that writes a page and code that reads it must use the
 * same settings to agree on paths.
 */
package app.page;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BasePageStorage implements PageStorage {
    public final ImageSaveSettings settings;

    public BasePageStorage(ImageSaveSettings pageStorageSettings) {
        Intrinsics.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
        this.settings = pageStorageSettings;
    }

    @Override
    public File getPageDirectory(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        // The image getters below resolve inside this same directory, so removing it removes every
        // image of the page.
        return FilesKt.resolve(getStorageRoot(), pageId);
    }

    @Override
    public File getOriginalImage(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        // Example: with createPreview false, page "p1" maps to <root>/p1/original_image; with it
        // true, the configured format's extension is appended to that name.
        return FilesKt.resolve(FilesKt.resolve(getStorageRoot(), pageId), appendSizeSuffix(PageFileType.ORIGINAL_IMAGE.getFileName()));
    }

    @Override
    public File getDocumentImage(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        return FilesKt.resolve(FilesKt.resolve(getStorageRoot(), pageId), appendSizeSuffix(PageFileType.DOCUMENT_IMAGE.getFileName()));
    }

    @Override
    public File getUnfilteredDocumentImage(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        return FilesKt.resolve(FilesKt.resolve(getStorageRoot(), pageId), appendSizeSuffix(PageFileType.UNFILTERED_DOCUMENT_IMAGE.getFileName()));
    }

    @Override
    public File getOriginalImagePreview(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        return FilesKt.resolve(FilesKt.resolve(getStorageRoot(), pageId), appendSizeSuffix(PageFileType.ORIGINAL_IMAGE_PREVIEW.getFileName()));
    }

    @Override
    public File getDocumentImagePreview(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        return FilesKt.resolve(FilesKt.resolve(getStorageRoot(), pageId), appendSizeSuffix(PageFileType.DOCUMENT_IMAGE_PREVIEW.getFileName()));
    }

    @Override
    public File getUnfilteredDocumentImagePreview(String pageId) throws IOException {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        return FilesKt.resolve(FilesKt.resolve(getStorageRoot(), pageId), appendSizeSuffix(PageFileType.UNFILTERED_DOCUMENT_IMAGE_PREVIEW.getFileName()));
    }

    /**
     * Calls getRootDirectory each time rather than caching it, so every path follows whatever root
     * the subclass returns at that moment.
     */
    public final File getStorageRoot() throws IOException {
        return getRootDirectory();
    }

    // Adds the suffix of the configured format when the setting is enabled
    public final String appendSizeSuffix(String fileName) {
        if (settings.getCreatePreview()) {
            return fileName + settings.getFormat().getExtension();
        }
        return fileName;
    }
}
