/*
 * Turns an Iterable into a push sequence. subscribeActual takes the iterator and calls hasNext
 * once up front, so an empty source completes immediately. Otherwise FromIterableDisposable either
 * drains the iterator in a loop or, if the observer grants fusion, lets the observer pull items
 * through poll.
 */
package rx.operators;

import errors.ErrorReporter;
import disposables.EmptyDisposable;
import observers.BasicQueueDisposable;
import scheduler.Observable;
import scheduler.Observer;
import util.ObjectUtils;

import java.util.Iterator;

/**
 * Observable that emits the items contained in an Iterable.
 *
 * @param <T> the value type
 */
public final class FromIterable<T> extends Observable<T> {

	public final Iterable<? extends T> source;

	public FromIterable(Iterable<? extends T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		Iterator<? extends T> iterator;
		boolean hasNext;
		try {
			iterator = source.iterator();
			// A failure from iterator() or from the first hasNext() is reported and sent through
			// EmptyDisposable.error, and no FromIterableDisposable is created.
			hasNext = iterator.hasNext();
		} catch (Throwable e) {
			ErrorReporter.report(e);
			EmptyDisposable.error(e, observer);
			return;
		}
		if (!hasNext) {
			EmptyDisposable.complete(observer);
			return;
		}
		FromIterableDisposable parent = new FromIterableDisposable(observer, iterator);
		observer.onSubscribe(parent);
		// Fusion is granted during onSubscribe, after which the observer pulls through poll, so
		// draining here as well would consume the iterator alongside those poll calls.
		if (parent.fusionEnabled) {
			return;
		}
		parent.drain();
	}

	public static final class FromIterableDisposable<T> extends BasicQueueDisposable<T> {

		public final Observer<? super T> observer;

		public final Iterator<? extends T> iterator;

		public volatile boolean disposed;

		public boolean empty;

		public boolean started;
		public boolean fusionEnabled;

		public FromIterableDisposable(Observer<? super T> actual, Iterator<? extends T> iterator) {
			this.observer = actual;
			this.iterator = iterator;
		}

		/**
		 * The loop runs next, then onNext, then hasNext, so the hasNext already confirmed in
		 * subscribeActual covers the first pass. Disposal is checked before each next and after
		 * each onNext. A null element or an iterator failure ends the stream with onError.
		 */
		public void drain() {
			for (; ; ) {
				if (isDisposed()) {
					return;
				}

				T next;

				try {
					next = ObjectUtils.requireNonNull(iterator.next(),
							"The iterator returned a null value");
				} catch (Throwable e) {
					ErrorReporter.report(e);
					observer.onError(e);
					return;
				}

				observer.onNext(next);

				if (isDisposed()) {
					return;
				}

				boolean b;

				try {
					b = iterator.hasNext();
				} catch (Throwable e) {
					ErrorReporter.report(e);
					observer.onError(e);
					return;
				}

				if (!b) {
					if (!isDisposed()) {
						observer.onComplete();
					}
					return;
				}
			}
		}

		@Override
		public int requestFusion(int mode) {
			// Only the lowest bit of the requested mode is honoured; granting it sets the
			// fusionEnabled flag that subscribeActual checks.
			if ((mode & 1) != 0) {
				fusionEnabled = true;
				return 1;
			}
			return 0;
		}

		@Override
		public T poll() {
			if (empty) {
				return null;
			}

			// The first poll skips hasNext because subscribeActual already saw it return true;
			// later polls check it and latch empty once the iterator is exhausted.
			if (!started) {
				started = true;
			} else if (!iterator.hasNext()) {
				empty = true;
				return null;
			}

			return ObjectUtils.requireNonNull(iterator.next(),
					"The iterator returned a null value");
		}


		@Override
		public void clear() {
			empty = true;
		}

		@Override
		public void dispose() {
			disposed = true;
		}

		@Override
		public boolean isEmpty() {
			return empty;
		}

		@Override
		public boolean isDisposed() {
			return disposed;
		}
	}
}
