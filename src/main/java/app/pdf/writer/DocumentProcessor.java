package app.pdf.writer;

import java.io.IOException;
import java.security.GeneralSecurityException;

import document.Document;

/**
 * Writes a document's file from its input; the default writes nothing.
 */
public interface DocumentProcessor {
    default void writeDocument(Document document, DocumentInput input) throws IOException, GeneralSecurityException {
    }
}
