/*
 * A GradleDependencyException preset for the ML document detector: its constructor passes that
 * feature name and the name sdk-ml-document-detector-assets to the base.
 */
package io.gallero.sdk.exceptions.document;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public final class DocumentDetectorGradleDependencyException extends GradleDependencyException {
    public DocumentDetectorGradleDependencyException() {
        super("ML document detector", "sdk-ml-document-detector-assets");
    }
}
