package app.di;

import android.app.Application;
import app.fileio.FileIOProcessor2;
import app.page.PageManager;
import app.runner.TaskRunner;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationFactory2 implements Provider {
    /**
     * Builds the task runner through provideImagesExtractor from a page manager, a file IO
     * processor and the Application.
     */
    public static TaskRunner provideTaskRunner(ProcessingModule module, PageManager pageManager, FileIOProcessor2 config, Application context) {
        return Preconditions.checkNotNullFromProvides(module.provideImagesExtractor(pageManager, config, context));
    }

    /**
     * No instance holds a module or providers: the component calls provideTaskRunner directly.
     */
    @Override
    public TaskRunner get() {
        throw new UnsupportedOperationException("ApplicationFactory2 is used through provideTaskRunner");
    }
}
