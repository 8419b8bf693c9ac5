/*
 * Emits one stored value and completes, through a ScalarDisposable that run() drives synchronously
 * right after onSubscribe. call() returns the same value directly, so callers can read it without
 * subscribing.
 */
package rx.operators;

import fuseable.ScalarCallable;
import scheduler.Observable;
import scheduler.Observer;

/**
 * Represents a constant scalar value.
 *
 * @param <T> the value type
 */
public final class JustObservable<T> extends Observable<T> implements ScalarCallable<T> {

	public final T value;

	public JustObservable(T value) {
		this.value = value;
	}

	@Override
	public T call() {
		return value;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		ScalarXMap.ScalarDisposable<T> disposable = new ScalarXMap.ScalarDisposable<T>(observer, value);
		observer.onSubscribe(disposable);
		disposable.run();
	}
}
