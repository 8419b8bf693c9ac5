package blobstore;

import android.content.SharedPreferences;

/**
 * Bookkeeping of the blobs, kept in the SDK's preferences.
 */
public final class BlobsStorage {
    public final SharedPreferences preferences;

    public BlobsStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
