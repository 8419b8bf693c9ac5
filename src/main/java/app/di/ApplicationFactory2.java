package app.di;

import android.app.Application;
import app.fileio.FileIOProcessor2;
import app.page.PageManager;
import app.runner.TaskRunner;
import co.a_2;
import yi.b_2;

public final class ApplicationFactory2 implements a_2 {
    /**
     * Builds the task runner through provideImagesExtractor from a page manager, a file IO
     * processor and the Application.
     */
    public static TaskRunner provideTaskRunner(ProcessingModule module, PageManager pageManager, FileIOProcessor2 config, Application context) {
        return b_2.d(module.provideImagesExtractor(pageManager, config, context));
    }
}
