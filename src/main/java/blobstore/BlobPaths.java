/*
 * Contract for placing blobs at their local paths and for naming the file and directory locations
 * that a previous SDK layout used, so callers can look for them.
 */
package blobstore;

import java.io.File;
import java.io.IOException;

import blob.Blob;

/**
 * Fetches blobs to their local paths and names the files older SDK versions left behind.
 */
public interface BlobPaths {
    /**
     * Makes the blob available at its local path; an IOException signals that reading or writing
     * failed.
     */
    void fetchBlob(Blob blob) throws IOException;

    File legacyBlobFile() throws IOException;

    File legacyModelFile() throws IOException;

    File legacyDataFile() throws IOException;

    File legacyWeightsFile() throws IOException;

    File legacyFontFile() throws IOException;

    File legacyCacheFile() throws IOException;

    File legacyIndexFile() throws IOException;

    File legacyArchiveFile() throws IOException;

    File legacyMetadataFile() throws IOException;

    File legacyBlobDir() throws IOException;

    File legacyModelDir() throws IOException;

    File legacyDataDir() throws IOException;

    File legacyCacheDir() throws IOException;
}
