/*
 * Maps document ids and file names to locations under a "snapping_documents" folder.
 * getDocumentFile resolves the name inside getDocumentDirectory, which takes the docId subfolder
 * of getRootDirectory. getRootDirectory chooses between the "CUSTOM_SDK_FILES_PATH" preference and
 * the internal "gallero-sdk" folder. Nothing is cached, so each call rereads the preference.
 */
package app.page;

import android.content.Context;
import android.content.SharedPreferences;

import io.gallero.sdk.exceptions.files.FileAccessException;
import io.gallero.sdk.util.log.Logger;

import java.io.File;

import kotlin.io.FilesKt;
import logging.LoggerFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import util.FileDirs;

public final class SnappingDocumentStorage {
    public final Context context;
    public final SharedPreferences preferences;
    public final Logger logger;
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public SnappingDocumentStorage(Context context, SharedPreferences preferences) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.context = context;
        this.preferences = preferences;
        this.logger = LoggerFactory.getLogger();
    }

    public final File getDocumentDirectory(String docId) throws FileAccessException {
        // Only getDocumentFile null-checks docId; a direct call passes docId to getSubdir as
        // given.
        return FileDirs.getSubdir(this.getRootDirectory().getPath(), docId);
    }

    public final File getRootDirectory() throws FileAccessException {
        String customSdkFilesPath = this.preferences.getString("CUSTOM_SDK_FILES_PATH", "");
        // Falls back to the internal SDK folder when no custom path is set
        String sdkFilesPath = customSdkFilesPath != null && customSdkFilesPath.length() > 0 ? customSdkFilesPath : FileDirs.getInternalSubdir(this.context, "gallero-sdk").getPath();
        return FileDirs.getSubdir(sdkFilesPath, "snapping_documents");
    }

    public final File getDocumentFile(String docId, String name) throws FileAccessException {
        Intrinsics.checkNotNullParameter(docId, "docId");
        Intrinsics.checkNotNullParameter(name, "name");
        // resolve only builds the path by joining name onto the document folder; it does not
        // require the file to exist.
        return FilesKt.resolve(this.getDocumentDirectory(docId), name);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
