/*
 * Runs tasks on short-lived workers. scheduleDelayed creates a fresh Worker for each call, wraps
 * the hooked runnable in a ScheduledRunnable, and hands it to that worker. The task, which is what
 * callers receive, disposes its own worker when it finishes, so each worker serves a single task.
 */
package scheduler;

import disposable.Disposable;

import java.util.concurrent.TimeUnit;

import plugins.RxJavaPlugins;
import threading.ThreadWorker;

public abstract class Scheduler {
    public static final class ScheduledRunnable implements Disposable, Runnable {
        public final Worker worker;
        public final Runnable runnable;
        public Thread runner;

        public ScheduledRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            // Disposing from the worker's own thread shuts it down instead of disposing it
            if (runner == Thread.currentThread() && worker instanceof ThreadWorker) {
                ((ThreadWorker) worker).shutdown();
            } else {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public void run() {
            // Recorded before the task runs so that dispose() can tell whether it is being called
            // from this same thread.
            runner = Thread.currentThread();
            try {
                runnable.run();
            } finally {
                // This runs in finally, so the worker is released even if the task throws. Because
                // runner still equals the current thread at this point, a ThreadWorker is shut
                // down rather than disposed.
                dispose();
                runner = null;
            }
        }
    }

    public abstract static class Worker implements Disposable {
        public long now(TimeUnit timeUnit) {
            // TimeUnit.convert truncates toward zero, so 1,500 ms read in SECONDS gives 1.
            return timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable scheduleNow(Runnable runnable) {
            return scheduleDelayed(runnable, 0, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable scheduleDelayed(Runnable runnable, long delayTime, TimeUnit unit);
    }

    /**
     * Read once at class load from the "rx2.scheduler.drift-tolerance" system property, given in
     * minutes. The default of 15 minutes is 900,000,000,000 ns.
     */
    public static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15).longValue());

    public abstract Worker createWorker();

    public Disposable scheduleNow(Runnable runnable) {
        return scheduleDelayed(runnable, 0, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDelayed(Runnable runnable, long delayTime, TimeUnit unit) {
        Worker worker = createWorker();
        Runnable decoratedRunnable = RxJavaPlugins.onSchedule(runnable);
        ScheduledRunnable task = new ScheduledRunnable(decoratedRunnable, worker);
        // The worker's own returned Disposable is ignored. Disposing the returned task reaches the
        // worker through ScheduledRunnable.dispose.
        worker.scheduleDelayed(task, delayTime, unit);
        return task;
    }
}
