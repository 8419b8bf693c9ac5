/*
 * Static factories for Disposable instances. fromRunnable wraps a non-null Runnable so it runs on
 * the first dispose call.
 */
package disposable;

import disposables.EmptyDisposable;
import util.ObjectUtils;

public final class Disposables {

    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable disposed() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable run) {
        ObjectUtils.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
