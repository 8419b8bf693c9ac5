package rx.operators;

import scheduler.Observable;
import scheduler.ObservableSource;

/**
 * Base of the operators that take their values from one upstream source.
 *
 * @param <T> the upstream value type
 * @param <U> the output value type
 */
public abstract class AbstractObservableWithUpstream<T, U> extends Observable<U> {

	protected final ObservableSource<T> source;

	public AbstractObservableWithUpstream(ObservableSource<T> source) {
		this.source = source;
	}
}
