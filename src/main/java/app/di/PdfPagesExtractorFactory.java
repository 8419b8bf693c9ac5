package app.di;

import android.app.Application;
import fileio.FileIOProcessor;
import app.page.PageManager;
import extractor.PdfPagesExtractor;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PdfPagesExtractorFactory implements Provider {
    /**
     * Builds the PDF pages extractor through provideImagesExtractor from a page manager, a file IO
     * processor and the Application.
     */
    public static PdfPagesExtractor providePdfPagesExtractor(ProcessingModule module, PageManager pageManager, FileIOProcessor config, Application context) {
        return Preconditions.checkNotNullFromProvides(module.provideImagesExtractor(pageManager, config, context));
    }

    /**
     * No instance holds a module or providers: the component calls providePdfPagesExtractor directly.
     */
    @Override
    public PdfPagesExtractor get() {
        throw new UnsupportedOperationException("PdfPagesExtractorFactory is used through providePdfPagesExtractor");
    }
}
