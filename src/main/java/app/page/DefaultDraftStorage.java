/*
 * Draft page storage whose root is fixed inside the app's internal files. getRootDirectory joins
 * the internal "gallero-sdk" folder with the draft folder name inherited from
 * AbstractDraftPageStorage.
 */
package app.page;

import android.app.Application;

import io.gallero.sdk.exceptions.files.FileAccessException;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import util.FileDirs;

public final class DefaultDraftStorage extends AbstractDraftPageStorage {
    
    @Override
    public File getRootDirectory() throws FileAccessException {
        // Always the internal gallero-sdk/draft_snapping_pages folder. The custom path preference
        // is never consulted.
        return FileDirs.getSubdir(FileDirs.getInternalSubdir(this.getApplication(), "gallero-sdk").getPath(), this.getFolderName());
    }

    
    public DefaultDraftStorage(Application application, ImageSaveSettings pageStorageSettings) {
        super(application, pageStorageSettings);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
    }
}
