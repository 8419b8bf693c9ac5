package blobstore;

import java.io.IOException;
import java.util.Collection;

import blob.Blob;

/**
 * Lists the blobs of a type.
 */
public interface BlobFetcher {
    Collection<Blob> getBlobs(BlobType blobType) throws IOException;
}
