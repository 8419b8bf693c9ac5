package blob;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.page.SdkFileLocator;
import blobstore.BlobFetcher;
import blobstore.BlobType;
import blobstore.BlobsStorage;

/**
 * A type's blob is the asset of the type's file name, kept at the locator's blob file; a type
 * whose asset the app does not ship has no blobs.
 */
public final class BlobFactory implements BlobFetcher {
    public final SdkFileLocator blobStoreStrategy;
    public final BlobsStorage blobsStorage;
    public final AssetManager assetManager;

    public BlobFactory(SdkFileLocator blobStoreStrategy, BlobsStorage blobsStorage, AssetManager assetManager) {
        this.blobStoreStrategy = blobStoreStrategy;
        this.blobsStorage = blobsStorage;
        this.assetManager = assetManager;
    }

    @Override
    public Collection<Blob> getBlobs(BlobType blobType) throws IOException {
        List<Blob> blobs = new ArrayList<>();
        String[] assets = assetManager.list("");
        if (assets != null && Arrays.asList(assets).contains(blobType.getFileName())) {
            blobs.add(new Blob(blobStoreStrategy.getBlobFile(blobType), blobType.getFileName()));
        }
        return blobs;
    }
}
