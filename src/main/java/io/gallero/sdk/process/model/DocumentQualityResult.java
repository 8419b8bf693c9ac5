package io.gallero.sdk.process.model;

/**
 * The document quality an analyzer finds, from no document at all to excellent.
 */
public enum DocumentQualityResult {
    NO_DOCUMENT,
    VERY_POOR,
    POOR,
    REASONABLE,
    GOOD,
    EXCELLENT
}
