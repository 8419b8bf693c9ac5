/*
 * Places SDK data files on local storage and names the locations older SDK versions used.
 * fetchBlob copies a blob's asset, opened by its remote path, to its local path, and skips any
 * blob whose local file already exists. Each legacy method resolves a fixed name inside the
 * locator's binaries directory through legacy().
 */
package blob;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.page.SdkFileLocator;
import blobstore.BlobPaths;
import util.FileCopier;

/**
 * Copies blobs from the app's assets to their local paths; the legacy files lie in the binaries
 * directory.
 */
public final class BlobManager implements BlobPaths {
    public final SdkFileLocator blobStoreStrategy;
    public final AssetManager assetManager;
    public final BlobFactory blobFactory;

    public BlobManager(SdkFileLocator blobStoreStrategy, AssetManager assetManager, BlobFactory blobFactory) {
        this.blobStoreStrategy = blobStoreStrategy;
        this.assetManager = assetManager;
        this.blobFactory = blobFactory;
    }

    @Override
    public void fetchBlob(Blob blob) throws IOException {
        // Any existing file counts as fetched, even a partial or outdated one; deleting it forces
        // a fresh copy.
        if (blob.getLocalPath().exists()) {
            return;
        }
        // Parent directories are created first so the copy has a target folder; the boolean result
        // of mkdirs is ignored.
        blob.getLocalPath().getParentFile().mkdirs();
        // try-with-resources closes the asset stream whether or not the copy throws; an
        // IOException from open reaches the caller.
        try (InputStream stream = assetManager.open(blob.getRemotePath())) {
            FileCopier.copyStreamToFile(stream, blob.getLocalPath());
        }
    }

    /**
     * Builds the path only; nothing is created and nothing is checked for existence.
     */
    public final File legacy(String name) throws IOException {
        return new File(blobStoreStrategy.getBinariesDirectory(), name);
    }

    @Override public File legacyBlobFile() throws IOException { return legacy("blob.bin"); }
    @Override public File legacyModelFile() throws IOException { return legacy("model.bin"); }
    @Override public File legacyDataFile() throws IOException { return legacy("data.bin"); }
    @Override public File legacyWeightsFile() throws IOException { return legacy("weights.bin"); }
    @Override public File legacyFontFile() throws IOException { return legacy("font.ttf"); }
    @Override public File legacyCacheFile() throws IOException { return legacy("cache.bin"); }
    @Override public File legacyIndexFile() throws IOException { return legacy("index.bin"); }
    @Override public File legacyArchiveFile() throws IOException { return legacy("archive.zip"); }
    @Override public File legacyMetadataFile() throws IOException { return legacy("metadata.json"); }
    @Override public File legacyBlobDir() throws IOException { return legacy("blobs"); }
    @Override public File legacyModelDir() throws IOException { return legacy("models"); }
    @Override public File legacyDataDir() throws IOException { return legacy("data"); }
    @Override public File legacyCacheDir() throws IOException { return legacy("cache"); }
}
