package app.page;

import io.gallero.sdk.core.contourdetector.ContourDetector;

import fileio.FileIOHelper;
import runtime.Checks;

/**
 * The base processor gets the draft storage, while the main storage is only kept in this class.
 */
public final class ContourPageProcessor extends PageProcessor {
    public final PageStorage mainPageStorage;

    
    public ContourPageProcessor(ContourDetector contourDetector, AbstractDraftPageStorage draftPageStorage, PageStorage mainPageStorage, ImageSaveSettings pageStorageSettings, FileIOHelper imageFileIOProcessor) {
        super(contourDetector, draftPageStorage, pageStorageSettings, imageFileIOProcessor);
        Checks.checkNotNullParameter(contourDetector, "contourDetector");
        Checks.checkNotNullParameter(draftPageStorage, "draftPageStorage");
        Checks.checkNotNullParameter(mainPageStorage, "mainPageStorage");
        Checks.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
        Checks.checkNotNullParameter(imageFileIOProcessor, "imageFileIOProcessor");
        // mainPageStorage is stored separately from the draft storage handed to super.
        this.mainPageStorage = mainPageStorage;
    }
}
