package scheduler;

/**
 * Base of the observable sources: subscribe hands the observer to subscribeActual.
 */
public abstract class Observable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(Observer<? super T> observer);
}
