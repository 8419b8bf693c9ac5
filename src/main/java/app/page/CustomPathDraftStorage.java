/*
 * Draft storage whose root follows the "CUSTOM_SDK_FILES_PATH" preference. Each getRootDirectory
 * call reads the default shared preferences, passes the path to FileDirs.ensureDirectory, and
 * returns the draft folder under it.
 */
package app.page;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import util.FileDirs;

public final class CustomPathDraftStorage extends AbstractDraftPageStorage {
    
    @Override
    public File getRootDirectory() throws IOException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplication());
        // The preference is read on every call, so a changed path takes effect on the next lookup.
        // A missing key yields "".
        String customSdkFilesPath = prefs.getString("CUSTOM_SDK_FILES_PATH", "");
        // When ensureDirectory returns false, no directory is returned and the caller gets an
        // IOException instead.
        if (!FileDirs.ensureDirectory(customSdkFilesPath)) {
            throw new IOException("Custom SDK files path cannot be empty.");
        } else {
            return FileDirs.getSubdir(customSdkFilesPath, this.getFolderName());
        }
    }

    
    public CustomPathDraftStorage(Application application, ImageSaveSettings pageStorageSettings) {
        super(application, pageStorageSettings);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
    }
}
