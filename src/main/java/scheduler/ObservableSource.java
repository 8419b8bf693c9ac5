package scheduler;

/**
 * A source of values that an Observer can subscribe to.
 */
public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
