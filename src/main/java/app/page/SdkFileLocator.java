/*
 * Finds where SDK binary files live. Every lookup starts at getBinariesDirectory, which reads the
 * "CUSTOM_SDK_FILES_PATH" preference on each call and otherwise uses the internal "gallero-sdk"
 * folder. getTessDataDirectory and getBlobFile build on it, so changing the preference moves all
 * three results at their next call.
 */
package app.page;

import android.app.Application;
import android.content.SharedPreferences;

import io.gallero.sdk.exceptions.files.FileAccessException;

import java.io.File;

import blobstore.BlobType;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import util.FileDirs;

public final class SdkFileLocator {
    public static final Companion companion;
    public final Application application;
    public final SharedPreferences preferences;

    
    public SdkFileLocator(Application application, SharedPreferences preferences) {
        super();
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.application = application;
        this.preferences = preferences;
    }

    
    public final File getBinariesDirectory() throws FileAccessException {
        String customSdkFilesPath = this.preferences.getString("CUSTOM_SDK_FILES_PATH", "");
        // Falls back to the internal SDK folder when no custom path is set
        String sdkFilesPath = !(customSdkFilesPath == null || customSdkFilesPath.length() == 0) ? customSdkFilesPath : FileDirs.getInternalSubdir(this.application, "gallero-sdk").getPath();
        return FileDirs.getSubdir(sdkFilesPath, "binaries");
    }

    
    public final File getBlobFile(BlobType blobType) throws FileAccessException {
        Intrinsics.checkNotNullParameter(blobType, "blobType");
        // A blob whose type reports isTessData lands in "tessdata" inside the binaries folder.
        // Every other blob sits directly in the binaries folder, named by blobType.getFileName().
        File parentDir = blobType.isTessData() ? this.getTessDataDirectory() : this.getBinariesDirectory();
        return FilesKt.resolve(parentDir, blobType.getFileName());
    }

    
    public final File getTessDataDirectory() throws FileAccessException {
        // resolve only builds the path. Unlike "binaries", this subfolder is not passed through
        // FileDirs.getSubdir.
        return FilesKt.resolve(this.getBinariesDirectory(), "tessdata");
    }
    
    static {
        companion = new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
