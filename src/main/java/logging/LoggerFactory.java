package logging;

import io.gallero.sdk.util.log.Logger;

/**
 * Holds the SDK's logger. Until setLogger is called it is a SilentLogger, so it is never null.
 */
public final class LoggerFactory {

    private static volatile Logger logger = new SilentLogger();

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * The same object as getLogger().
     */
    public static Logger create() {
        return logger;
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }
}
