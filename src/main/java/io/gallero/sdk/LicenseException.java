package io.gallero.sdk;

/**
 * Thrown when the license is not valid or a feature is not available.
 */
public final class LicenseException extends java.lang.Error {
    /**
     * Holds the message exactly as given, possibly null, while getMessage() returns the default
     * text in that case.
     */
    public final String message;

    /**
     * What the failure means, told after the message (the plugin sends both to Flutter).
     */
    public final String details = "License is not valid or feature not available";

    /**
     * LicenseException constructor.
     *
     * @param message Error message, or null to use a default message.
     */
    public LicenseException(String message) {
        // Extends Error, so catch (Exception) blocks do not catch it.
        super(message == null ? "License is not valid or feature not available" : message);
        this.message = message;
    }
}
