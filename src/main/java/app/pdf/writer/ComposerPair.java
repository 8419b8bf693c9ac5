/*
 * Bundles a PdfDocumentWriter and a StrategyDocumentProcessor into one immutable holder; the
 * constructor rejects null for either, so both final fields are always set.
 */
package app.pdf.writer;

import kotlin.jvm.internal.Intrinsics;

public final class ComposerPair {

    public final PdfDocumentWriter simpleComposer;

    public final StrategyDocumentProcessor jpegComposer;

    public ComposerPair(PdfDocumentWriter simpleComposer, StrategyDocumentProcessor jpegComposer) {
        Intrinsics.checkNotNullParameter(simpleComposer, "simpleComposer");
        Intrinsics.checkNotNullParameter(jpegComposer, "jpegComposer");
        this.simpleComposer = simpleComposer;
        this.jpegComposer = jpegComposer;
    }

}
