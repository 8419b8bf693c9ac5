package app.di;

import files.FileIOProcessor2;
import dagger.internal.Preconditions;
import storage.DocumentFileStore;

public final class ProcessorFactory {
  /**
   * No Provider form; getProcessorFactory calls this directly on every request.
   */
  public static DocumentFileStore provideProcessor(ProcessingModule processingModule, FileIOProcessor2 fileIOProcessor) {
    return (DocumentFileStore) Preconditions.checkNotNullFromProvides(processingModule.provideDocumentFileStore(fileIOProcessor));
  }
}
