package fuseable;

import java.util.concurrent.Callable;

/**
 * A Callable that returns a constant and throws no checked exception.
 */
public interface ScalarCallable<T> extends Callable<T> {
    @Override
    T call();
}
