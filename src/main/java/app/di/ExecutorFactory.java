/*
 * Hands out the TaskFactory that ProcessingModule.provideSimpleTaskFactory returns, taking nothing
 * but the module.
 */
package app.di;

import task.TaskFactory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Task factory from provideSimpleTaskFactory. It shares its type with SchedulerFactory and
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
        // Guards the module result, so a null throws NullPointerException here. Nothing is cached,
        // so each get() asks the module again.
        return Preconditions.checkNotNullFromProvides(module.provideSimpleTaskFactory());
    }

    @Override
    public TaskFactory<Object> get() {
        return provideExecutor(module);
    }
}
