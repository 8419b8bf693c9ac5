package io.gallero.common.util;

import io.gallero.sdk.util.log.Logger;

/**
 * The logger that the native core writes its log lines to.
 */
public final class NativeLogger {
    private static Logger logger;

    private NativeLogger() {
    }

    public static void setNativeLogger(Logger logger) {
        NativeLogger.logger = logger;
    }
}
