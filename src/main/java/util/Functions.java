/*
 * Holds one shared Runnable that does nothing, for callers that need a no-op.
 */
package util;

public final class Functions {

    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }
    }
}
