/*
 * Provides page storage, draft storage, file IO and page repositories for dependency injection. It
 * builds each object from the Application it holds and from two static settings fields.
 * fileStorageSettings starts disabled and can be replaced through Companion or the static setter.
 * provideFileIOProcessor reads it at call time to pick plain, caller-supplied or encrypted file
 * IO. The storage providers pick custom-path or default variants from a shared preference key, and
 * the repository providers combine a processor, a storage and a FileIOProcessor.
 */
package app.di;

import android.app.Application;
import android.preference.PreferenceManager;

import fileio.DefaultFileIOProcessor;
import fileio.EncryptedFileIOProcessor;
import fileio.FileIOHelper;
import fileio.FileIOProcessor;
import io.gallero.sdk.exceptions.crypto.EncryptionInitException;
import app.page.AbstractDraftPageStorage;
import app.page.ContourPageProcessor;
import app.page.CustomPathDraftStorage;
import app.page.CustomPathSnappingStorage;
import app.page.DefaultDraftStorage;
import app.page.DraftPageRepository;
import app.page.ImageSaveSettings;
import app.page.PageManager;
import app.page.PageProcessor;
import app.page.PageStorage;
import app.page.PageStorageConfig;
import app.page.SnappingPageStorage;

public final class PageStorageModule {

    /**
     * Page storage settings used instead of the defaults when set
     */
    public static ImageSaveSettings cachedPageStorageSettings;

    /**
     * Static access cache for FileStorage settings
     */
    public static PageStorageConfig fileStorageSettings = new PageStorageConfig.Builder()
            .setEnabled(false)
            .build();

    /**
     * Static methods to set the settings for this module
     */
    public static final class CompanionObject {

        public final void setFileStorageSettings(PageStorageConfig fileStorageSettings) {
            /* Set the static field to our given configuration */
            PageStorageModule.setFileStorageSettings(fileStorageSettings);
        }
    }

    /**
     * Application
     */
    public final Application application;


    public PageStorageModule(Application application) {
        this.application = application;
    }


    public final AbstractDraftPageStorage provideDraftPageStorage(ImageSaveSettings pageStorageSettings) {
        // Only the key's presence in the default shared preferences is tested, not its value.
        // Preferences are read on each call, so a key added later changes the choice for later
        // calls. Example: with the key present this gives CustomPathDraftStorage; without it,
        // DefaultDraftStorage.
        return PreferenceManager.getDefaultSharedPreferences(application).contains("CUSTOM_SDK_FILES_PATH") ? new CustomPathDraftStorage(application, pageStorageSettings): new DefaultDraftStorage(application, pageStorageSettings);
    }

    public final PageStorage providePageStorage(ImageSaveSettings pageStorageSettings) {
        // Uses the same preference test as provideDraftPageStorage, so draft and page storage
        // switch to custom paths together.
        return PreferenceManager.getDefaultSharedPreferences(application).contains("CUSTOM_SDK_FILES_PATH") ? new CustomPathSnappingStorage(application, pageStorageSettings): new SnappingPageStorage(application, pageStorageSettings);
    }

    public final DraftPageRepository provideDraftPageStorageProcessor(ContourPageProcessor draftPageStorageProcessor, AbstractDraftPageStorage draftPageStorage, FileIOProcessor fileIOProcessor) {
        return new DraftPageRepository(draftPageStorageProcessor, draftPageStorage, fileIOProcessor);
    }

    public final PageManager providePageStorageProcessor(PageProcessor pageStorageProcessor, PageStorage pageStorage, FileIOProcessor fileIOProcessor) {
        return new PageManager(pageStorageProcessor, pageStorage, fileIOProcessor);
    }

    public final FileIOHelper provideImageFileIOProcessor(FileIOProcessor fileIOProcessor) {
        // The same processor object that was passed in is returned under its FileIOHelper type, so
        // image helpers and file IO share that instance.
        return fileIOProcessor;
    }

    public final FileIOProcessor provideFileIOProcessor() {
        // Reads the static settings at call time; with the initial disabled config, the plain
        // processor is used. A null set through setFileStorageSettings makes this line throw
        // NullPointerException.
        if (fileStorageSettings.isEnabled()) {
            if (fileStorageSettings.getFileIOProcessor() != null) {
                // A processor supplied in the config takes priority over the built-in encrypted
                // one.
                return fileStorageSettings.getFileIOProcessor();
            }
            try {
                // A missing encryption library surfaces as NoClassDefFoundError when this class is
                // linked, and it is rethrown as EncryptionInitException with a hint about the
                // dependency.
                return new EncryptedFileIOProcessor(this.application);
            } catch (NoClassDefFoundError exception) {
                throw new EncryptionInitException("Could not initialize an encrypted image storage! Please, check that you added dependency on io.gallero:bundle[barcode]-sdk-crypto-persistence:VERSION");
            }
        } else {
            return new DefaultFileIOProcessor(this.application);
        }
    }

    /**
     * Setter for the filestorage settings
     */
    public static final void setFileStorageSettings(PageStorageConfig fileStorageSettings) {
        // The new value is seen only by provider calls made afterwards; objects already built keep
        // the processor they were given.
        PageStorageModule.fileStorageSettings = fileStorageSettings;
    }

    public final ImageSaveSettings providePageStorageSettings() {
        ImageSaveSettings imageSaveSettings = cachedPageStorageSettings;
        // With no cached settings, a new default ImageSaveSettings is built on every call, so
        // callers do not share one instance.
        if(imageSaveSettings == null) return new ImageSaveSettings.Builder().build();
        return imageSaveSettings;
    }


    /**
     * Static methods for this module
     */
    public static final CompanionObject Companion = new CompanionObject();
}
