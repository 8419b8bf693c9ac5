/*
 * Shared base for draft page storages. It keeps the Application and the fixed folder name
 * "draft_snapping_pages", which subclasses join to whatever root path they choose. The image save
 * settings are forwarded to BasePageStorage.
 */
package app.page;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractDraftPageStorage extends BasePageStorage {
    public final ImageSaveSettings pageStorageSettings;
    public final String folderName;
    public final Application application;

    public AbstractDraftPageStorage(Application application, ImageSaveSettings pageStorageSettings) {
        super(pageStorageSettings);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
        this.application = application;
        this.pageStorageSettings = pageStorageSettings;
        // This value is the same for every instance, and subclasses read it through getFolderName.
        this.folderName = "draft_snapping_pages";
    }

    public final Application getApplication() {
        return this.application;
    }

    public final String getFolderName() {
        return this.folderName;
    }
}
