/*
 * Builds a PdfDocumentWriter on demand by handing a document storage, a page manager and a file IO
 * processor to ProcessingModule.provideSimpleComposer. Both paths end in that same module call:
 * get() resolves the three providers itself, while the static providePdfDocumentWriter takes
 * values a component already holds. No writer is kept between calls, so each get() returns
 * whatever the module produces for that call.
 */
package app.di;

import fileio.FileIOProcessor;
import app.page.PageManager;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.PdfDocumentWriter;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the PDF writer through provideSimpleComposer. ComposerPairFactory and OcrProcessorFactory both take
 * this type.
 */
public final class PdfDocumentWriterFactory implements Provider<PdfDocumentWriter> {
    public final ProcessingModule module;
    public final Provider<SnappingDocumentStorage> storeProvider;
    public final Provider<PageManager> queryProvider;
    public final Provider<FileIOProcessor> configProvider;

    public PdfDocumentWriterFactory(ProcessingModule module, Provider<SnappingDocumentStorage> storeProvider, Provider<PageManager> queryProvider, Provider<FileIOProcessor> configProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.queryProvider = queryProvider;
        this.configProvider = configProvider;
    }

    public static PdfDocumentWriterFactory create(ProcessingModule module, Provider<SnappingDocumentStorage> storeProvider, Provider<PageManager> queryProvider, Provider<FileIOProcessor> configProvider) {
        return new PdfDocumentWriterFactory(module, storeProvider, queryProvider, configProvider);
    }

    /**
     * Dagger's checkNotNullFromProvides throws a NullPointerException when the module returns
     * null, so a writer obtained here is never null.
     */
    public static PdfDocumentWriter providePdfDocumentWriter(ProcessingModule module, SnappingDocumentStorage store, PageManager query, FileIOProcessor config) {
        return Preconditions.checkNotNullFromProvides(module.provideSimpleComposer(store, query, config));
    }

    @Override
    public PdfDocumentWriter get() {
        // The storage, page manager and file IO processor are fetched in that order on every
        // get().
        return providePdfDocumentWriter(module, storeProvider.get(), queryProvider.get(), configProvider.get());
    }
}
