package threading;

import android.os.Looper;

public final class ThreadChecker {

    private ThreadChecker() {
    }

    /**
     * Throws IllegalStateException unless called on the main thread.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
