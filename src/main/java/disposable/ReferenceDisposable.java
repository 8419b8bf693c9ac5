/*
 * Holds a resource in an atomic reference where null means disposed. On the first dispose it
 * passes the resource to onDisposed once.
 */
package disposable;

import util.ObjectUtils;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    public ReferenceDisposable(T value) {
        super(ObjectUtils.requireNonNull(value, "value is null"));
    }

    public abstract void onDisposed(T value);

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet lets only one of several concurrent dispose calls see the value, so
            // onDisposed never runs twice.
            T value = getAndSet(null);
            if (value != null) {
                onDisposed(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
