/*
 * Implements DocumentProcessor with an empty body that adds no members.
 */
package app.pdf.writer;

public final class NoopDocumentProcessor implements DocumentProcessor {
}
