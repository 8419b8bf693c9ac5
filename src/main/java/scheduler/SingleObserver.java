/*
 * Callback interface for subscription, success value and error notifications.
 */
package scheduler;

import disposable.Disposable;

public interface SingleObserver<T> {
    void onSubscribe(Disposable disposable);

    void onSuccess(T t);

    void onError(Throwable error);
}
