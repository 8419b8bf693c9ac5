package camera;

/**
 * Failure carries its error as T and Success carries its value as E, the reverse of the outer
 * Result<T, E> order.
 */
public abstract class Result<T, E> {

    public static final class Success<E> extends Result {
        public final E value;

        public Success(E value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends Result {
        public final T error;

        public Failure(T error) {
            this.error = error;
        }

        public T getError() {
            return error;
        }
    }
}
