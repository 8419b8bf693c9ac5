package app.pdf.writer;

import qo.n_2;

/**
 * Pairs the simple PDF writer with the strategy-based processor; both fields are final.
 */
public final class ComposerPair {

    public final PdfDocumentWriter simpleComposer;

    public final StrategyDocumentProcessor jpegComposer;

    public ComposerPair(PdfDocumentWriter simpleComposer, StrategyDocumentProcessor jpegComposer) {
        n_2.g(simpleComposer, "simpleComposer");
        n_2.g(jpegComposer, "jpegComposer");
        this.simpleComposer = simpleComposer;
        this.jpegComposer = jpegComposer;
    }

}
