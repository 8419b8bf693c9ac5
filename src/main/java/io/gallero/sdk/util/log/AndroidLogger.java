/*
 * Sends the SDK's Logger calls to android.util.Log at debug, info and error levels under the
 * caller's tag.
 */
package io.gallero.sdk.util.log;

import android.content.Context;
import android.util.Log;

/**
 * A Logger that writes to android.util.Log. flush does nothing.
 */
public final class AndroidLogger implements Logger {

    /**
     * Used only by logException; the other methods log under the tag passed in.
     */
    public static final String TAG = "GalleroSDK";

    public final Context context;

    public AndroidLogger(Context context) {
        this.context = context;
    }

    @Override
    public void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void logInformation(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void flush() {
    }

    @Override
    public void logException(Throwable exception) {
        // The whole stack trace, causes included, goes out as one error entry.
        Log.e(TAG, Log.getStackTraceString(exception));
    }
}
