package app.di;

import app.fileio.FileIOProcessor2;
import app.page.PageManager;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.PdfDocumentWriter;
import co.a_2;
import yi.b_2;

/**
 * Supplies the PDF writer through provideSimpleComposer. ScannerFactory and SapFactory both take
 * this type.
 */
public final class ProcessingPipelineFactory implements a_2<PdfDocumentWriter> {
    public final ProcessingModule module;
    public final a_2<SnappingDocumentStorage> storeProvider;
    public final a_2<PageManager> queryProvider;
    public final a_2<FileIOProcessor2> configProvider;

    public ProcessingPipelineFactory(ProcessingModule module, a_2<SnappingDocumentStorage> storeProvider, a_2<PageManager> queryProvider, a_2<FileIOProcessor2> configProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.queryProvider = queryProvider;
        this.configProvider = configProvider;
    }

    public static ProcessingPipelineFactory create(ProcessingModule module, a_2<SnappingDocumentStorage> storeProvider, a_2<PageManager> queryProvider, a_2<FileIOProcessor2> configProvider) {
        return new ProcessingPipelineFactory(module, storeProvider, queryProvider, configProvider);
    }

    public static PdfDocumentWriter providePipeline(ProcessingModule module, SnappingDocumentStorage store, PageManager query, FileIOProcessor2 config) {
        return b_2.d(module.provideSimpleComposer(store, query, config));
    }

    @Override
    public PdfDocumentWriter get() {
        // The storage, page manager and file IO processor are fetched in that order on every
        // get().
        return providePipeline(module, storeProvider.get(), queryProvider.get(), configProvider.get());
    }
}
