package app.di;

import io.gallero.sdk.exceptions.base.GradleDependencyException;
import io.gallero.sdk.exceptions.docqualityanalyzer.DocumentQualityAnalyzerGradleDependencyException;

public final class DocumentQualityExceptionProvider implements po.a_2<GradleDependencyException> {
    public static final DocumentQualityExceptionProvider instance;
    static {
        instance = new DocumentQualityExceptionProvider();
    }

    public DocumentQualityExceptionProvider() {

    }

    @Override
    public final GradleDependencyException c() {
        return (GradleDependencyException)(new DocumentQualityAnalyzerGradleDependencyException());
    }
}
