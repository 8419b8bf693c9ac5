/*
 * A GradleDependencyException preset for the document quality analyzer: its constructor passes
 * that feature name and the name sdk-document-quality-analyzer-assets to the base.
 */
package io.gallero.sdk.exceptions.docqualityanalyzer;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public final class DocumentQualityAnalyzerGradleDependencyException extends GradleDependencyException {
    public DocumentQualityAnalyzerGradleDependencyException() {
        super("document quality analyzer", "sdk-document-quality-analyzer-assets");
    }
}
