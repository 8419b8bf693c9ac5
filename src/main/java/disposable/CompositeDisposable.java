/*
 * Collects disposables so they can be disposed as a group, and disposes anything added after the
 * group itself has been disposed. A volatile flag gives a fast path without the lock, and every
 * change to the lazily created set is checked again under the instance lock. dispose detaches the
 * set inside the lock and disposes its members outside it.
 */
package disposable;

import exceptions.CompositeException;
import errors.ErrorReporter;
import internal.DisposableContainer;
import util.ObjectUtils;
import helpers.ExceptionHelper;
import helpers.ObjectSet;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    public ObjectSet<Disposable> disposables;

    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable d) {
        ObjectUtils.requireNonNull(d, "Disposable item is null");
        // The check without the lock skips locking once disposed. It repeats inside the lock
        // because dispose may run between the two checks.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            ObjectSet<Disposable> set = disposables;
            if (set == null || !set.remove(d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean removeAndDispose(Disposable d) {
        // d is disposed only when it was actually in the set, so a disposable that is foreign or
        // already removed is left alone.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectUtils.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    ObjectSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new ObjectSet<>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only when the composite is already disposed. The new item is disposed right away
        // instead of being kept, and false tells the caller so.
        d.dispose();
        return false;
    }

    public void disposeAll(ObjectSet<Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : disposables.values()) {
            if (o instanceof Disposable) {
                // Each member is tried even if an earlier one throws. Every failure is passed to
                // ErrorReporter.report and collected.
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(e);
                }
            }
        }
        if (errors != null) {
            // A single failure is rethrown through ExceptionHelper.wrapOrThrow. Two or more are
            // thrown together as a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        ObjectSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
