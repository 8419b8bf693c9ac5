package app.page;

import fileio.FileIOProcessor2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Page manager over draft pages. The null checks run only after super has received the arguments.
 */
public final class DraftPageRepository extends PageManager {
    
    public DraftPageRepository(ContourPageProcessor draftPageStorageProcessor, AbstractDraftPageStorage draftPageStorage, FileIOProcessor2 fileIOProcessor) {
        super(draftPageStorageProcessor, draftPageStorage, fileIOProcessor);
        Intrinsics.checkNotNullParameter(draftPageStorageProcessor, "draftPageStorageProcessor");
        Intrinsics.checkNotNullParameter(draftPageStorage, "draftPageStorage");
        Intrinsics.checkNotNullParameter(fileIOProcessor, "fileIOProcessor");
    }
}
