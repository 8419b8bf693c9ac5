/*
 * Page storage fixed to the app's internal files. It extends BasePageStorage with its own
 * Application and the "snapping_pages" folder name, the same name CustomPathSnappingStorage uses
 * under the preference path.
 */
package app.page;

import android.app.Application;

import io.gallero.sdk.exceptions.files.FileAccessException;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import util.FileDirs;

public final class SnappingPageStorage extends BasePageStorage {
    public final String folderName;
    public final Application application;

    
    @Override
    public File getRootDirectory() throws FileAccessException {
        // Always the internal gallero-sdk/snapping_pages folder. CustomPathSnappingStorage handles
        // the custom path.
        return FileDirs.getSubdir(FileDirs.getInternalSubdir(this.application, "gallero-sdk").getPath(), this.folderName);
    }

    
    public SnappingPageStorage(Application application, ImageSaveSettings pageStorageSettings) {
        super(pageStorageSettings);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
        this.application = application;
        // Set once here, then read by getRootDirectory as the subfolder under the internal
        // "gallero-sdk" folder.
        this.folderName = "snapping_pages";
    }
}
