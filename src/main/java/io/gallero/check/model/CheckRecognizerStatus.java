package io.gallero.check.model;

/**
 * Outcome of one check recognition (CheckRecognizerResult parcels it by name).
 */
public enum CheckRecognizerStatus {
    SUCCESS,
    FAIL
}
