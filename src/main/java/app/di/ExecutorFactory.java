package app.di;

import app.task.TaskFactory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Task factory from provideXmTaskFactory. It shares its type with SchedulerFactory and
 * DispatcherFactory.
 */
public final class ExecutorFactory implements Provider<TaskFactory<Object>> {
    public final ProcessingModule module;

    public ExecutorFactory(ProcessingModule module) {
        this.module = module;
    }

    public static ExecutorFactory create(ProcessingModule module) {
        return new ExecutorFactory(module);
    }

    public static TaskFactory<Object> provideExecutor(ProcessingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideXmTaskFactory());
    }

    @Override
    public TaskFactory<Object> get() {
        return provideExecutor(module);
    }
}
