package app.di;

import io.gallero.sdk.exceptions.base.GradleDependencyException;
import io.gallero.sdk.exceptions.docprocessing.PdfiumPdfExtractorGradleDependencyException;

public final class PdfiumExceptionProvider implements kotlin.jvm.functions.Function0<GradleDependencyException> {
    public static final PdfiumExceptionProvider instance;
    static {
        instance = new PdfiumExceptionProvider();
    }

    public PdfiumExceptionProvider() {

    }

    @Override
    public final GradleDependencyException invoke() {
        return new PdfiumPdfExtractorGradleDependencyException();
    }
}
