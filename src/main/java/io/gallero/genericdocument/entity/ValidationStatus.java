package io.gallero.genericdocument.entity;

/**
 * Outcome of a field's validation (e.g. an MRZ check digit).
 */
public enum ValidationStatus {
    Valid,
    Invalid
}
