/*
 * Defines the logging contract the SDK writes through: tag-and-message calls at three levels, plus
 * exception logging and a flush. Its LogLevel enum gives each level a one-letter code.
 */
package io.gallero.sdk.util.log;

/**
 * A simple logger interface used by the SDK.
 */
public interface Logger {

    /**
     * Log levels
     */
    enum LogLevel {
        /**
         * V
         */
        Verbose("V"),
        /**
         * D
         */
        Debug("D"),
        /**
         * I
         */
        Information("I"),
        /**
         * W
         */
        Warning("W"),
        /**
         * E
         */
        Error("E");

        public final String code;

        LogLevel(String code) {
            this.code = code;
        }

        /**
         * Printing a level shows its code rather than its name, so Warning prints as W.
         */
        public String toString() {
            return this.code;
        }
    }

    void logDebug(String tag, String message);

    void logInformation(String tag, String message);

    void logError(String tag, String message);

    void flush();

    void logException(Throwable exception);
}
