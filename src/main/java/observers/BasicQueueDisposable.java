package observers;

import fuseable.QueueDisposable;

/**
 * A QueueDisposable that only hands values out: offer is not supported.
 */
public abstract class BasicQueueDisposable<T> implements QueueDisposable<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
