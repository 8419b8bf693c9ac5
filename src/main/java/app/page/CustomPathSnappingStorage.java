/*
 * Page storage rooted at the "snapping_pages" folder under the path stored in the
 * "CUSTOM_SDK_FILES_PATH" preference. Unlike the draft storages, it extends BasePageStorage
 * directly and keeps its own Application and folder name.
 */
package app.page;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.gallero.sdk.exceptions.files.FileAccessException;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import util.FileDirs;

public final class CustomPathSnappingStorage extends BasePageStorage {
    public final String folderName;
    public final Application application;

    
    @Override
    public File getRootDirectory() throws FileAccessException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.application);
        // The preference is fetched fresh on each call, and an absent key gives "". Any value for
        // which ensureDirectory returns false ends in a FileAccessException; there is no fallback
        // to internal storage.
        String customSdkFilesPath = prefs.getString("CUSTOM_SDK_FILES_PATH", "");
        if (!FileDirs.ensureDirectory(customSdkFilesPath)) {
            throw new FileAccessException("Custom SDK files path cannot be empty.");
        } else {
            return FileDirs.getSubdir(customSdkFilesPath, this.folderName);
        }
    }

    
    public CustomPathSnappingStorage(Application application, ImageSaveSettings pageStorageSettings) {
        super(pageStorageSettings);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
        this.application = application;
        this.folderName = "snapping_pages";
    }
}
