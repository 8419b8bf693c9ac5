package internal;

import disposable.Disposable;

/**
 * A container of Disposables.
 */
public interface DisposableContainer {
    boolean add(Disposable d);

    /**
     * Removes the item without disposing it.
     */
    boolean remove(Disposable d);

    /**
     * Removes the item and disposes it.
     */
    boolean removeAndDispose(Disposable d);
}
