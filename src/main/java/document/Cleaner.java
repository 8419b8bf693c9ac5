package document;

/**
 * Removes a PDF render's temporary files; GalleroPDFRenderer takes one but calls nothing on it.
 */
public interface Cleaner {
}
