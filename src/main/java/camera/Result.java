package camera;

/**
 * Success carries its value as T and Failure carries its error as E, in the outer Result<T, E>
 * order.
 */
public abstract class Result<T, E> {

    public static final class Success<T, E> extends Result<T, E> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T, E> extends Result<T, E> {
        public final E error;

        public Failure(E error) {
            this.error = error;
        }

        public E getError() {
            return error;
        }
    }
}
