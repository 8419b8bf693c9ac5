/*
 * Detects once per class load which optional modules are present, by probing for a marker class of
 * each with Class.forName, and caches the results in static final flags. Dependency pairs a Kotlin
 * availability check with a factory for the matching GradleDependencyException. Its three
 * singleton subclasses wire up the contour detector, document quality and Pdfium provider classes.
 * CompanionObject.requireDependency runs the check and throws the produced exception when the
 * module is missing. The provider singletons read the flags through the static getters, so the
 * first check triggers this class's static initialization.
 */
package app.di;

import io.gallero.sdk.exceptions.base.GradleDependencyException;

public final class ModuleAvailability {

    public static final CompanionObject Companion = new CompanionObject();

    /**
     * Every flag is assigned exactly once in the static block below and never changes afterwards.
     * Each one therefore reflects the classpath at the moment this class was first initialized.
     */
    public static final boolean barcodeScannerAssetsAvailable;

    public static final boolean mlContourDetectorAssetsAvailable;

    public static final boolean ehicAssetsAvailable;

    public static final boolean mrzAssetsAvailable;

    public static final boolean genericDocumentAssetsAvailable;

    public static final boolean genericTextAssetsAvailable;

    public static final boolean commonOcrAssetsAvailable;

    public static final boolean licensePlateAssetsAvailable;

    public static final boolean mcAssetsAvailable;

    public static final boolean documentQualityAnalyzerAssetsAvailable;

    public static final boolean checkAssetsAvailable;

    public static final boolean pdfiumAssetsAvailable;

    public static final boolean p2ModuleAvailable;

    public static final boolean p3ModuleAvailable;

    public static final boolean p4ModuleAvailable;

    /* Each flag tells whether the optional module's class is on the classpath */
    static {
        // One local is reused for every probe. Each try or catch sets it before the matching field
        // is assigned, so no value carries over from the previous probe.
        boolean available;
        try {
            // Class.forName also initializes the probed class, so any static setup in it runs
            // here. Only ClassNotFoundException is caught; other errors propagate out of this
            // initializer.
            Class.forName("io.gallero.sdk.BarcodeScannerAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        barcodeScannerAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.MlContourDetectorAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        mlContourDetectorAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.EhicAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        ehicAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.MrzAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        mrzAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.GenericDocumentAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        genericDocumentAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.GenericTextAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        genericTextAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.CommonOcrAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        commonOcrAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.LicensePlateAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        licensePlateAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.McAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        mcAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.DocumentQualityAnalyzerAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        documentQualityAnalyzerAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.CheckAssets");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        checkAssetsAvailable = available;
        try {
            // Unlike the other probes, the Pdfium flag tests for the extractor class itself rather
            // than an assets class.
            Class.forName("io.gallero.sdk.pdf.PdfiumPdfPagesExtractor");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        pdfiumAssetsAvailable = available;
        try {
            Class.forName("io.gallero.sdk.P2Module");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        p2ModuleAvailable = available;
        try {
            Class.forName("io.gallero.sdk.P3Module");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        p3ModuleAvailable = available;
        try {
            Class.forName("io.gallero.sdk.P4Module");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        p4ModuleAvailable = available;
    }

    /**
     * Getters exist only for the three flags that have Dependency wrappers; the other flags are
     * read through their public fields.
     */
    public static final boolean isPdfiumAvailable() {
        return pdfiumAssetsAvailable;
    }

    public static final boolean isMlContourDetectorAvailable() {
        return mlContourDetectorAssetsAvailable;
    }

    public static final boolean isDocumentQualityAnalyzerAvailable() {
        return documentQualityAnalyzerAssetsAvailable;
    }


    /**
     * Pairs a lazily evaluated availability check with a factory for the exception to throw when
     * the check fails. Each subclass is a stateless singleton wiring its matching pair of provider
     * singletons.
     */
    public abstract static class Dependency {
        public final kotlin.jvm.functions.Function0<Boolean> availabilityProvider;
        public final kotlin.jvm.functions.Function0<GradleDependencyException> exceptionProvider;
        public final kotlin.jvm.functions.Function0<Boolean> getAvailability() {
            return this.availabilityProvider;
        }
        public final kotlin.jvm.functions.Function0<GradleDependencyException> getException() {
            return this.exceptionProvider;
        }

        /**
         * The parameter order is exception provider first, availability provider second, and every
         * subclass call follows it. The cast only drops the wildcard and is erased at runtime, so
         * each value invoke returns is still a GradleDependencyException subtype.
         */
        @SuppressWarnings("unchecked")
        public Dependency(kotlin.jvm.functions.Function0<? extends GradleDependencyException> exceptionProvider, kotlin.jvm.functions.Function0<Boolean> availabilityProvider) {
            this.exceptionProvider = (kotlin.jvm.functions.Function0<GradleDependencyException>) exceptionProvider;
            this.availabilityProvider = availabilityProvider;
        }

        public static final class ContourDetectorDependency extends Dependency {
            public static final ContourDetectorDependency instance;
            static {
                instance = new ContourDetectorDependency();
            }
            public ContourDetectorDependency() {
                super(ContourDetectorExceptionProvider.instance, ContourDetectorAvailabilityProvider.instance);
            }
        }

        public static final class DocumentQualityDependency extends Dependency {
            public static final DocumentQualityDependency instance;
            static {
                instance = new DocumentQualityDependency();
            }
            public DocumentQualityDependency() {
                super(DocumentQualityExceptionProvider.instance, DocumentQualityAvailabilityProvider.instance);
            }
        }

        public static final class PdfiumDependency extends Dependency {
            public static final PdfiumDependency instance;
            static {
                instance = new PdfiumDependency();
            }

            public PdfiumDependency() {
                super(PdfiumExceptionProvider.instance, PdfiumAvailabilityProvider.instance);
            }
        }
    }

    public static final class CompanionObject {
        public final void requireDependency(Dependency dependency) {
            // The check runs on every call, but it only reads a flag fixed at class
            // initialization. The exception object is created only when that flag is false.
            if (!dependency.getAvailability().invoke()) {
                // sneakyThrow never returns normally; the leading throw only tells the compiler
                // that this branch ends. Example: with the ML detector class absent,
                // ContourDetectorDependency's check yields false, and a
                // DocumentDetectorGradleDependencyException escapes without a throws clause.
                throw CompanionObject.<RuntimeException>sneakyThrow(dependency.getException().invoke());
            }
        }

        /* Throws the given exception without declaring it, as it may be a checked one */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and erased here, so the cast is
            // not checked at runtime. A checked exception therefore passes through unwrapped.
            throw (T) thrown;
        }
    }

}
