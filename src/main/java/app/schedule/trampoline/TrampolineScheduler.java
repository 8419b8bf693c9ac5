/*
 * Runs scheduled work on the calling thread. The scheduler's own methods run a task at once, or
 * after blocking the caller for the delay. Each worker keeps a priority queue ordered by due time
 * and then by arrival counter. Whichever thread first raises the wip count drains that queue, so a
 * task scheduled from inside a running task is queued and run after it rather than recursively.
 */
package app.schedule.trampoline;

import disposable.Disposables;
import disposables.EmptyDisposable;
import plugins.RxJavaPlugins;
import scheduler.Scheduler;
import util.ObjectUtils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executes work on the current thread.
 */
public final class TrampolineScheduler extends Scheduler {

    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Represents an item that can be scheduled in the queue.
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {

        public final Runnable runnable;
        public final long time;
        public final int counter;

        /**
         * Set by the returned disposable; the drain loop skips any polled task whose flag is true.
         */
        public volatile boolean disposed;

        public TimedRunnable(Runnable runnable, Long time, int counter) {
            this.runnable = runnable;
            this.time = time;
            this.counter = counter;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // The earlier due time runs first; equal times fall back to the enqueue counter, which
            // keeps same-time tasks in FIFO order: counters 1 and 2, both at time 100, run 1 then
            // 2.
            int result = ObjectUtils.compareLongs(time, that.time);
            if (result == 0) {
                return ObjectUtils.compareInts(counter, that.counter);
            }
            return result;
        }
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    public static final class TrampolineWorker extends Scheduler.Worker {
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * Counts enqueues the drain loop has not yet accounted for; only the caller that moves it
         * from 0 to 1 drains the queue.
         */
        public final AtomicInteger wip = new AtomicInteger();

        public final AtomicInteger counter = new AtomicInteger();

        public volatile boolean disposed;

        @Override
        public disposable.Disposable scheduleNow(Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public disposable.Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            // The task is queued under its due time, so tasks already queued with earlier times
            // run first; once polled, SleepingRunnable sleeps out any remaining delay on the
            // draining thread.
            long time = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(run, this, time), time);
        }

        public disposable.Disposable enqueue(Runnable run, long time) {
            if (disposed) {
                // A disposed worker accepts nothing and returns a no-op disposable.
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(run, time, counter.incrementAndGet());
            queue.add(timedRunnable);

            if (wip.getAndIncrement() == 0) {
                int missed = 1;

                for (; ; ) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // When the queue looks empty, the loop subtracts the enqueues handled so
                        // far; a nonzero result means other callers enqueued in the meantime, so
                        // it polls again instead of leaving their tasks stranded.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }

            // Still queued: disposing marks the task and removes it from the queue
            return Disposables.fromRunnable(new AppendToQueueTask(timedRunnable));
        }

        public final class AppendToQueueTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public AppendToQueueTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }

        @Override
        public void dispose() {
            // Only sets the flag; a drain already in progress clears the queue on its next pass,
            // and SleepingRunnable checks the flag before and after sleeping.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

    }

    @Override
    public disposable.Disposable scheduleNow(Runnable handler) {
        // Applies the RxJavaPlugins schedule hook, then runs the task synchronously, so the work
        // is finished before the call returns and the returned disposable has nothing to cancel.
        Runnable run = RxJavaPlugins.onSchedule(handler);

        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public disposable.Disposable scheduleDelayed(Runnable handler, long timeout, TimeUnit unit) {
        try {
            unit.sleep(timeout);
            RxJavaPlugins.onSchedule(handler).run();
        } catch (InterruptedException ex) {
            // On interrupt, the interrupt flag is restored, the error is reported through
            // RxJavaPlugins, and the handler is not run.
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    public static final class SleepingRunnable implements Runnable {
        public final Runnable runnable;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable runnable, TrampolineWorker w, long execTime) {
            this.runnable = runnable;
            this.worker = w;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            long timeNow = worker.now(TimeUnit.MILLISECONDS);
            // Sleeps only for the part of the delay still left: a task due at 1500 and polled at
            // 1200 sleeps 300 ms. An interrupt skips the task.
            if (execTime > timeNow) {
                try {
                    Thread.sleep(execTime - timeNow);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(ex);
                    return;
                }
            }

            if (!worker.disposed) {
                runnable.run();
            }
        }
    }
}
