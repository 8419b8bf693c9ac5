/*
 * A single ConcatWithObserver serves both phases. The inFirst flag separates them, and one
 * SequentialDisposable given to the downstream carries whichever upstream is live, so disposing it
 * reaches the current source.
 */
package rx.operators;

import disposable.Disposable;
import disposables.SequentialDisposable;
import scheduler.ObservableSource;
import scheduler.Observer;

/**
 * Subscribes to the other ObservableSource if the main sequence completes without emitting any item.
 *
 * @param <T> the value type
 */
public final class ConcatWithObservable<T> extends AbstractObservableWithUpstream<T, T> {

	public final ObservableSource<? extends T> other;

	public ConcatWithObservable(ObservableSource<T> source, ObservableSource<? extends T> other) {
		super(source);
		this.other = other;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		ConcatWithObserver<T> parent = new ConcatWithObserver<T>(observer, other);
		// The downstream gets the SequentialDisposable before the upstream subscribes, so the
		// later switch to other is covered by the handle it already holds.
		observer.onSubscribe(parent.sequentialDisposable);
		source.subscribe(parent);
	}

	public static final class ConcatWithObserver<T> implements Observer<T> {

		public final Observer<? super T> downstream;

		public final SequentialDisposable sequentialDisposable;

		public final ObservableSource<? extends T> other;

		public boolean inFirst;

		public ConcatWithObserver(Observer<? super T> actual, ObservableSource<? extends T> other) {
			this.downstream = actual;
			this.other = other;
			this.inFirst = true;
			this.sequentialDisposable = new SequentialDisposable();
		}

		@Override
		public void onSubscribe(Disposable s) {
			// Called once per phase; when other subscribes, replace swaps in the fallback's
			// disposable.
			sequentialDisposable.replace(s);
		}

		@Override
		public void onNext(T value) {
			if (inFirst) {
				inFirst = false;
			}
			downstream.onNext(value);
		}

		@Override
		public void onError(Throwable e) {
			downstream.onError(e);
		}

		@Override
		public void onComplete() {
			if (inFirst) {
				inFirst = false;
				// inFirst is cleared before resubscribing, so when other completes, the else
				// branch ends the stream. For example, with an empty upstream and other emitting
				// 7, the downstream sees 7 and then onComplete.
				other.subscribe(this);
			} else {
				downstream.onComplete();
			}
		}
	}
}
