/*
 * Predicate that decides whether a Success or Failure result is accepted.
 */
package camera;

public interface ResultFilter<D, E> {

    boolean accept(Result<? extends D, ? extends E> result);
}
