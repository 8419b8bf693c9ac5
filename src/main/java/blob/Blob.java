package blob;

import java.io.File;

/**
 * One data file: where it is kept and where it comes from (an asset path).
 */
public final class Blob {
    public final File localPath;
    public final String remotePath;

    public Blob(File localPath, String remotePath) {
        this.localPath = localPath;
        this.remotePath = remotePath;
    }

    public final File getLocalPath() {
        return localPath;
    }

    public final String getRemotePath() {
        return remotePath;
    }
}
