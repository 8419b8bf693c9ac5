/*
 * Applies the mapper to each upstream item through MapObserver, which also supports queue fusion.
 * In a fused mode, items are mapped lazily in poll instead of in onNext.
 */
package rx.operators;

import functions.Function;
import observers.BasicFuseableObserver;
import scheduler.ObservableSource;
import scheduler.Observer;
import util.ObjectUtils;

/**
 * Maps values of the upstream using a function.
 *
 * @param <T> the input value type
 * @param <U> the output value type
 */
public final class MapObservable<T, U> extends AbstractObservableWithUpstream<T, U> {

	public final Function<? super T, ? extends U> mapper;

	public MapObservable(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
		super(source);
		this.mapper = mapper;
	}

	@Override
	public void subscribeActual(Observer<? super U> observer) {
		source.subscribe(new MapObserver<T, U>(observer, mapper));
	}

	public static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {
		public final Function<? super T, ? extends U> mapper;

		public MapObserver(Observer<? super U> actual,
		            Function<? super T, ? extends U> mapper) {
			super(actual);
			this.mapper = mapper;
		}

		@Override
		public void onNext(T value) {
			if (done) {
				return;
			}

			// With a fusion mode active, onNext forwards null unmapped, and the mapped items come
			// out of poll instead.
			if (sourceMode != 0) {
				downstream.onNext(null);
				return;
			}

			U v;

			try {
				// A mapper that throws or returns null ends the stream through fail.
				v = ObjectUtils.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
			} catch (Throwable ex) {
				fail(ex);
				return;
			}
			downstream.onNext(v);
		}

		@Override
		public int requestFusion(int mode) {
			return transitiveBoundaryFusion(mode);
		}

		@Override
		public U poll() {
			// A null from the queue means no item is ready and is passed on as null, so the mapper
			// runs only on real items.
			T v = queue.poll();
			if (v != null) {
				return ObjectUtils.requireNonNull(mapper.apply(v), "The mapper function returned a null value.");
			}
			return null;
		}
	}
}
