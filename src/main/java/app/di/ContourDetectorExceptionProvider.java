/*
 * Creates the exception reported when the ML contour detector module is missing.
 * ContourDetectorDependency pairs this singleton with its availability provider, and
 * requireDependency throws whatever invoke returns.
 */
package app.di;

import io.gallero.sdk.exceptions.base.GradleDependencyException;
import io.gallero.sdk.exceptions.document.DocumentDetectorGradleDependencyException;

public final class ContourDetectorExceptionProvider implements kotlin.jvm.functions.Function0<GradleDependencyException> {
    public static final ContourDetectorExceptionProvider instance;
    static {
        instance = new ContourDetectorExceptionProvider();
    }

    public ContourDetectorExceptionProvider() {

    }

    @Override
    public final GradleDependencyException invoke() {
        return new DocumentDetectorGradleDependencyException();
    }
}
