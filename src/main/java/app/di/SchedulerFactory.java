package app.di;

import task.TaskFactory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Task factory from provideBasicTaskFactory. ExecutorFactory and DispatcherFactory supply the same
 * type, so the type alone does not tell them apart.
 */
public final class SchedulerFactory implements Provider<TaskFactory<Object>> {
    public final ProcessingModule module;

    public SchedulerFactory(ProcessingModule module) {
        this.module = module;
    }

    public static SchedulerFactory create(ProcessingModule module) {
        return new SchedulerFactory(module);
    }

    public static TaskFactory<Object> provideScheduler(ProcessingModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideBasicTaskFactory());
    }

    @Override
    public TaskFactory<Object> get() {
        return provideScheduler(module);
    }
}
