package filestore;

import fileio.FileIOProcessor;

/**
 * Store of document files, reading and writing through the file processor.
 */
public final class DocumentFileStore {
    public final FileIOProcessor fileIOProcessor;

    public DocumentFileStore(FileIOProcessor fileIOProcessor) {
        this.fileIOProcessor = fileIOProcessor;
    }
}
