/*
 * Sets up a PageProcessor with a contour detector, a draft page storage, image save settings and a
 * file IO helper, all of which go to the superclass. It also keeps a separate main page storage in
 * its own field.
 */
package app.page;

import io.gallero.sdk.core.contourdetector.ContourDetector;

import fileio.FileIOHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ContourPageProcessor extends PageProcessor {
    public final PageStorage mainPageStorage;

    
    public ContourPageProcessor(ContourDetector contourDetector, AbstractDraftPageStorage draftPageStorage, PageStorage mainPageStorage, ImageSaveSettings pageStorageSettings, FileIOHelper imageFileIOProcessor) {
        // Java requires the super call to come first, so the null checks below run only after the
        // superclass constructor has already received these arguments.
        super(contourDetector, draftPageStorage, pageStorageSettings, imageFileIOProcessor);
        Intrinsics.checkNotNullParameter(contourDetector, "contourDetector");
        Intrinsics.checkNotNullParameter(draftPageStorage, "draftPageStorage");
        Intrinsics.checkNotNullParameter(mainPageStorage, "mainPageStorage");
        Intrinsics.checkNotNullParameter(pageStorageSettings, "pageStorageSettings");
        Intrinsics.checkNotNullParameter(imageFileIOProcessor, "imageFileIOProcessor");
        this.mainPageStorage = mainPageStorage;
    }
}
