/*
 * Source that accepts, through subscribe, a SingleObserver of T or of a supertype of T.
 */
package scheduler;

public interface SingleSource<T> {
    void subscribe(SingleObserver<? super T> observer);
}
