package fuseable;

import disposable.Disposable;

/**
 * A Disposable that can also hand its values out as a queue. Fusion modes: 1 sync, 2 async,
 * 4 boundary.
 */
public interface QueueDisposable<T> extends Disposable {
    int requestFusion(int mode);

    boolean offer(T value);

    T poll();

    boolean isEmpty();

    void clear();
}
