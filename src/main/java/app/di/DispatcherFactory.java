package app.di;

import task.TaskFactory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Task factory from provideStandardTaskFactory. It is the third factory of this type, beside
 * SchedulerFactory and ExecutorFactory.
 */
public final class DispatcherFactory implements Provider<TaskFactory<Object>> {
    public final ProcessingModule module;

    public DispatcherFactory(ProcessingModule module) {
        this.module = module;
    }

    public static DispatcherFactory create(ProcessingModule module) {
        return new DispatcherFactory(module);
    }

    public static TaskFactory<Object> provideDispatcher(ProcessingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideStandardTaskFactory());
    }

    @Override
    public TaskFactory<Object> get() {
        return provideDispatcher(module);
    }
}
