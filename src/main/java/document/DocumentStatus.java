/*
 * Processing states of a stored Document, kept in its state field.
 */
package document;

public enum DocumentStatus {
    PENDING,
    PENDING_FORCED,
    PENDING_ON_CHARGER,
    DONE,
    FAILED
}
