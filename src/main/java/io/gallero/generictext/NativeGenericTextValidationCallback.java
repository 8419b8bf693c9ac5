package io.gallero.generictext;

/**
 * Simple callback interface which you can use to implement your own field validation logic at run time
 */
public interface NativeGenericTextValidationCallback {
    /**
     * Returns true if the raw recognized string should be accepted for its field.
     */
    boolean validate(String rawString);
}
