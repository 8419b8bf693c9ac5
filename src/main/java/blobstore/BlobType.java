package blobstore;

/**
 * Kinds of downloadable SDK data files; fileName is the name under the binaries directory.
 */
public enum BlobType {
    OCR_BLOBS("ocr_blobs", true),
    PDF_FONT("pdf_font.ttf", false);

    public final String fileName;
    public final boolean tessData;

    BlobType(String fileName, boolean tessData) {
        this.fileName = fileName;
        this.tessData = tessData;
    }

    public final String getFileName() {
        return fileName;
    }

    public final boolean isTessData() {
        return tessData;
    }
}
