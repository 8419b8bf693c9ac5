package threading;

import scheduler.Scheduler;

/**
 * A worker that owns its thread; shutdown stops that thread.
 */
public abstract class ThreadWorker extends Scheduler.Worker {

    public abstract void shutdown();
}
