package app.page;

import fileio.FileIOProcessor2;
import runtime.Checks;

/**
 * Page manager over draft pages. The null checks run only after super has received the arguments.
 */
public final class DraftPageRepository extends PageManager {
    
    public DraftPageRepository(ContourPageProcessor draftPageStorageProcessor, AbstractDraftPageStorage draftPageStorage, FileIOProcessor2 fileIOProcessor) {
        super(draftPageStorageProcessor, draftPageStorage, fileIOProcessor);
        Checks.checkNotNullParameter(draftPageStorageProcessor, "draftPageStorageProcessor");
        Checks.checkNotNullParameter(draftPageStorage, "draftPageStorage");
        Checks.checkNotNullParameter(fileIOProcessor, "fileIOProcessor");
    }
}
