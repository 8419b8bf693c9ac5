package disposables;

import fuseable.QueueDisposable;
import scheduler.Observer;

/**
 * An already disposed, always empty Disposable.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE;

    /**
     * Subscribes the observer with INSTANCE, then signals the error.
     */
    public static void error(Throwable e, Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    /**
     * Subscribes the observer with INSTANCE, then completes it.
     */
    public static void complete(Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    @Override
    public int requestFusion(int mode) {
        return mode & 2;
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
    }
}
