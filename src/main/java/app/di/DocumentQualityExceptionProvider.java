/*
 * Builds a new exception on each call for the case where the document quality analyzer module is
 * absent. DocumentQualityDependency holds this singleton, and requireDependency throws the result.
 */
package app.di;

import io.gallero.sdk.exceptions.base.GradleDependencyException;
import io.gallero.sdk.exceptions.docqualityanalyzer.DocumentQualityAnalyzerGradleDependencyException;

public final class DocumentQualityExceptionProvider implements kotlin.jvm.functions.Function0<GradleDependencyException> {
    public static final DocumentQualityExceptionProvider instance;
    static {
        instance = new DocumentQualityExceptionProvider();
    }

    public DocumentQualityExceptionProvider() {

    }

    @Override
    public final GradleDependencyException invoke() {
        return new DocumentQualityAnalyzerGradleDependencyException();
    }
}
