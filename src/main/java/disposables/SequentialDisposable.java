package disposables;

import disposable.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Disposable at a time. replace swaps in the next one without disposing the old one;
 * after dispose, anything set is disposed at once.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    /**
     * Marks the disposed state.
     */
    public static final Disposable DISPOSED = new Disposable() {
        @Override
        public void dispose() {
        }

        @Override
        public boolean isDisposed() {
            return true;
        }
    };

    public boolean replace(Disposable next) {
        for (; ; ) {
            Disposable current = get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }

    @Override
    public void dispose() {
        Disposable current = get();
        if (current != DISPOSED) {
            current = getAndSet(DISPOSED);
            if (current != DISPOSED && current != null) {
                current.dispose();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DISPOSED;
    }
}
