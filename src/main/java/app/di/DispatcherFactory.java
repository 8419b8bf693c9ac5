package app.di;

import app.task.TaskFactory;
import co.a_2;
import yi.b_2;

/**
 * Task factory from provideAnTaskFactory. It is the third factory of this type, beside
 * SchedulerFactory and ExecutorFactory.
 */
public final class DispatcherFactory implements a_2<TaskFactory<Object>> {
    public final ProcessingModule module;

    public DispatcherFactory(ProcessingModule module) {
        this.module = module;
    }

    public static DispatcherFactory create(ProcessingModule module) {
        return new DispatcherFactory(module);
    }

    public static TaskFactory<Object> provideDispatcher(ProcessingModule module) {
        return b_2.d(module.provideAnTaskFactory());
    }

    @Override
    public TaskFactory<Object> get() {
        return provideDispatcher(module);
    }
}
