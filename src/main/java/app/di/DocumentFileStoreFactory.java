package app.di;

import fileio.FileIOProcessor;
import dagger.internal.Preconditions;
import filestore.DocumentFileStore;

public final class DocumentFileStoreFactory {
  /**
   * No Provider form; getDocumentFileStore calls this directly on every request.
   */
  public static DocumentFileStore provideDocumentFileStore(ProcessingModule processingModule, FileIOProcessor fileIOProcessor) {
    return Preconditions.checkNotNullFromProvides(processingModule.provideDocumentFileStore(fileIOProcessor));
  }
}
