package io.gallero.generictext;

/**
 * Simple callback interface which you can use to implement your own correction/cleaning of recognized fields
 */
public interface NativeGenericTextCleanerCallback {
    /**
     * Returns the corrected text that replaces the raw string of one recognized field.
     */
    String process(String rawString);
}
