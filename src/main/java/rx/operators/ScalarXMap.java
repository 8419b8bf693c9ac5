/*
 * Shortcuts for sources whose single value can be read synchronously through Callable.
 * tryScalarXMapSubscribe and ScalarXMapObservable both map that value to an inner source. When the
 * inner source is also a Callable, they emit its value through ScalarDisposable instead of a real
 * subscription; otherwise they subscribe the observer to the inner source. A null from a Callable
 * counts as empty and completes the observer.
 */
package rx.operators;

import errors.ErrorReporter;
import functions.Function;
import disposables.EmptyDisposable;
import fuseable.QueueDisposable;
import scheduler.Observable;
import scheduler.ObservableSource;
import scheduler.Observer;
import util.ObjectUtils;
import plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarXMap {

	public static <T, U> Observable<U> scalarXMap(T value, Function<? super T, ? extends ObservableSource<? extends U>> mapper) {
		return RxJavaPlugins.onAssembly(new ScalarXMapObservable<T, U>(value, mapper));
	}

	/**
	 * Returns false only when source is not a Callable, so the caller falls back to its normal
	 * subscription path. Every other outcome, errors included, has already been signalled to the
	 * observer and returns true.
	 */
	public static <T, R> boolean tryScalarXMapSubscribe(ObservableSource<T> source,
	                                                    Observer<? super R> observer,
	                                                    Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
		if (source instanceof Callable) {
			T t;

			try {
				t = ((Callable<T>) source).call();
			} catch (Throwable ex) {
				ErrorReporter.report(ex);
				EmptyDisposable.error(ex, observer);
				return true;
			}

			if (t == null) {
				EmptyDisposable.complete(observer);
				return true;
			}
			ObservableSource<? extends R> r;

			try {
				r = ObjectUtils.requireNonNull(mapper.apply(t), "The mapper returned a null ObservableSource");
			} catch (Throwable ex) {
				ErrorReporter.report(ex);
				EmptyDisposable.error(ex, observer);
				return true;
			}

			if (r instanceof Callable) {
				R u;

				try {
					u = ((Callable<R>) r).call();
				} catch (Throwable ex) {
					ErrorReporter.report(ex);
					EmptyDisposable.error(ex, observer);
					return true;
				}

				if (u == null) {
					EmptyDisposable.complete(observer);
					return true;
				}
				ScalarDisposable<R> sd = new ScalarDisposable<R>(observer, u);
				observer.onSubscribe(sd);
				sd.run();


			} else {
				r.subscribe(observer);
			}
			return true;
		}
		return false;
	}

	/**
	 * Represents a scalar subscription that signals the given value once.
	 *
	 * @param <T> the value type
	 */
	public static final class ScalarDisposable<T>
			extends AtomicInteger
			implements QueueDisposable<T>, Runnable {

		/**
		 * The inherited AtomicInteger is the state, traced through the methods below. It is 0 at
		 * first, 1 after fusion is granted, 2 while run() is emitting, and 3 once the value is
		 * consumed, cleared or disposed.
		 */
		public final T value;
		public final Observer<? super T> observer;

		/**
		 * Constructor.
		 *
		 * @param observer the actual subscriber
		 * @param value    the value to emit
		 */
		public ScalarDisposable(Observer<? super T> observer, T value) {
			this.observer = observer;
			this.value = value;
		}

		@Override
		public void clear() {
			lazySet(3);
		}

		@Override
		public void dispose() {
			set(3);
		}

		@Override
		public boolean isDisposed() {
			return get() == 3;
		}

		@Override
		public boolean isEmpty() {
			return get() != 1;
		}

		@Override
		public boolean offer(T value) {
			throw new UnsupportedOperationException("Should not be called!");
		}

		@Override
		public T poll() {
			// A fused poll yields the value once and moves the state to 3, so the next poll
			// returns null.
			if (get() == 1) {
				lazySet(3);
				return value;
			}
			return null;
		}

		@Override
		public int requestFusion(int mode) {
			if ((mode & 1) != 0) {
				lazySet(1);
				return 1;
			}
			return 0;
		}

		@Override
		public void run() {
			// The compareAndSet from 0 makes run emit at most once, and not at all after fusion or
			// disposal. Completion follows only if the state is still 2, so a dispose during
			// onNext, which sets the state to 3, suppresses onComplete.
			if (get() == 0 && compareAndSet(0, 2)) {
				observer.onNext(value);
				if (get() == 2) {
					lazySet(3);
					observer.onComplete();
				}
			}
		}
	}

	public static final class ScalarXMapObservable<T, R> extends Observable<R> {
		public final T value;
		public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

		public ScalarXMapObservable(T value,
		                     Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
			this.value = value;
			this.mapper = mapper;
		}

		@Override
		public void subscribeActual(Observer<? super R> observer) {
			ObservableSource<? extends R> other;

			try {
				// If the mapper throws or returns null, the error goes straight to the observer
				// through EmptyDisposable.error.
				other = ObjectUtils.requireNonNull(mapper.apply(value), "The mapper returned a null ObservableSource");
			} catch (Throwable e) {
				EmptyDisposable.error(e, observer);
				return;
			}

			if (other instanceof Callable) {
				R u;

				try {
					u = ((Callable<R>) other).call();
				} catch (Throwable ex) {
					ErrorReporter.report(ex);
					EmptyDisposable.error(ex, observer);
					return;
				}

				if (u == null) {
					EmptyDisposable.complete(observer);
					return;
				}
				ScalarDisposable<R> d = new ScalarDisposable<R>(observer, u);
				observer.onSubscribe(d);
				d.run();
			} else {
				other.subscribe(observer);
			}
		}
	}
}
