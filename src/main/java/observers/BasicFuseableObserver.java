package observers;

import disposable.Disposable;
import errors.ErrorReporter;
import fuseable.QueueDisposable;
import plugins.RxJavaPlugins;
import scheduler.Observer;

/**
 * Base of observers that sit between an upstream and a downstream and can take part in fusion.
 */
public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {

    public final Observer<? super R> downstream;

    public Disposable upstream;

    /**
     * The upstream when it is a QueueDisposable, otherwise null.
     */
    public QueueDisposable<T> queue;

    public boolean done;

    /**
     * The fusion mode the upstream agreed to; 0 when not fused.
     */
    public int sourceMode;

    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Disposable d) {
        this.upstream = d;
        if (d instanceof QueueDisposable) {
            this.queue = (QueueDisposable<T>) d;
        }
        downstream.onSubscribe(this);
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    /**
     * Disposes the upstream, then signals the error downstream.
     */
    public final void fail(Throwable t) {
        ErrorReporter.report(t);
        upstream.dispose();
        onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    /**
     * Passes the request on to the upstream queue unless the boundary bit (4) is set, and records
     * the mode it agreed to.
     */
    public final int transitiveBoundaryFusion(int mode) {
        QueueDisposable<T> qd = queue;
        if (qd != null && (mode & 4) == 0) {
            int m = qd.requestFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
