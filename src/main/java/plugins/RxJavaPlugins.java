package plugins;

import scheduler.Observable;

/**
 * The points where assembly, scheduling and undeliverable errors pass through. Sources and
 * runnables pass unchanged; errors go to the thread's uncaught-exception handler.
 */
public final class RxJavaPlugins {

    private RxJavaPlugins() {
    }

    public static <T> Observable<T> onAssembly(Observable<T> source) {
        return source;
    }

    public static Runnable onSchedule(Runnable run) {
        return run;
    }

    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
