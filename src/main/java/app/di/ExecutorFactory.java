package app.di;

import app.task.TaskFactory;
import co.a_2;
import yi.b_2;

/**
 * Task factory from provideXmTaskFactory. It shares its type with SchedulerFactory and
 * DispatcherFactory.
 */
public final class ExecutorFactory implements a_2<TaskFactory<Object>> {
    public final ProcessingModule module;

    public ExecutorFactory(ProcessingModule module) {
        this.module = module;
    }

    public static ExecutorFactory create(ProcessingModule module) {
        return new ExecutorFactory(module);
    }

    public static TaskFactory<Object> provideExecutor(ProcessingModule module) {
        return b_2.d(module.provideXmTaskFactory());
    }

    @Override
    public TaskFactory<Object> get() {
        return provideExecutor(module);
    }
}
