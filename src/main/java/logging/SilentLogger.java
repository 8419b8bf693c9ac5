/*
 * Each Logger method has an empty body, so calls have no effect; LoggerFactory hands it out until
 * setLogger is called.
 */
package logging;

import io.gallero.sdk.util.log.Logger;

/**
 * A Logger that drops everything.
 */
public final class SilentLogger implements Logger {

    @Override
    public void logDebug(String tag, String message) {
    }

    @Override
    public void logInformation(String tag, String message) {
    }

    @Override
    public void logError(String tag, String message) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void logException(Throwable exception) {
    }
}
