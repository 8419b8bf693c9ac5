/*
 * Declares where a page's files live: a root directory, one directory per page id, and one file
 * per image kind, named from PageFileType.
 */
package app.page;

import java.io.File;
import java.io.IOException;

public interface PageStorage {

    /**
     * Base file names; BasePageStorage appends the configured format extension to them when
     * preview creation is enabled.
     */
    enum PageFileType {
        ORIGINAL_IMAGE("original_image"),
        ORIGINAL_IMAGE_PREVIEW("original_image_preview"),
        DOCUMENT_IMAGE("document_image"),
        DOCUMENT_IMAGE_PREVIEW("document_image_preview"),
        UNFILTERED_DOCUMENT_IMAGE("unfiltered_document_image"),
        UNFILTERED_DOCUMENT_IMAGE_PREVIEW("unfiltered_document_image_preview"),
        FILTERED_PREVIEW("filtered_preview_");

        public final String fileName;

        PageFileType(String fileName) {
            this.fileName = fileName;
        }

        public static final PageFileType[] allTypes() {
            // Returns a new array in declaration order on each call.
            return new PageFileType[]{ORIGINAL_IMAGE, ORIGINAL_IMAGE_PREVIEW, DOCUMENT_IMAGE, DOCUMENT_IMAGE_PREVIEW, UNFILTERED_DOCUMENT_IMAGE, UNFILTERED_DOCUMENT_IMAGE_PREVIEW, FILTERED_PREVIEW};
        }

        public final String getFileName() {
            return fileName;
        }
    }

    File getDocumentImage(String pageId) throws IOException;

    File getDocumentImagePreview(String pageId) throws IOException;

    File getOriginalImage(String pageId) throws IOException;

    File getOriginalImagePreview(String pageId) throws IOException;

    File getPageDirectory(String pageId) throws IOException;

    /**
     * The one method BasePageStorage leaves to subclasses; every other path is derived from it
     * there.
     */
    File getRootDirectory() throws IOException;

    File getUnfilteredDocumentImage(String pageId) throws IOException;

    File getUnfilteredDocumentImagePreview(String pageId) throws IOException;
}
