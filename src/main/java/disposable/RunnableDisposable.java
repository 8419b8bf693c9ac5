/*
 * Runs the wrapped Runnable once, on the first dispose. Later calls do nothing, and toString then
 * shows the reference as null.
 */
package disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void onDisposed(Runnable value) {
        value.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
