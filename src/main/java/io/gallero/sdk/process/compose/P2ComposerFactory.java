/*
 * Chooses which document processor should handle a given document. composerForDocument checks the
 * file extension first, then the document status together with the charging state, and otherwise
 * falls back to the PDF writer. The JPEG and fallback branches return a no-op processor when the
 * document size is above zero. The four collaborators are injected once and shared by every call,
 * so the OCR, PDF and strategy processors are returned as the same instances each time, while a
 * new no-op processor is created per call.
 */
package io.gallero.sdk.process.compose;

import kotlin.collections.CollectionsKt;

import java.util.Locale;

import device.DeviceUtils;

import ocr.OcrProcessor;

import app.pdf.writer.DocumentProcessor;
import app.pdf.writer.NoopDocumentProcessor;
import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;

import document.Document;
import document.DocumentStatus;

public final class P2ComposerFactory {

    private final DeviceUtils deviceUtils;
    private final OcrProcessor ocrComposer;
    private final PdfDocumentWriter simpleComposer;
    private final StrategyDocumentProcessor jpegComposer;

    public P2ComposerFactory(DeviceUtils deviceUtils, OcrProcessor ocrComposer,
            PdfDocumentWriter simpleComposer, StrategyDocumentProcessor jpegComposer) {
        this.deviceUtils = deviceUtils;
        this.ocrComposer = ocrComposer;
        this.simpleComposer = simpleComposer;
        this.jpegComposer = jpegComposer;
    }

    /**
     * A positive size yields a fresh no-op processor; a size of zero or less selects the injected
     * strategy processor.
     */
    private DocumentProcessor buildJpegOrDummyComposer(Document document) {
        if (document.size > 0L) {
            return new NoopDocumentProcessor();
        } else {
            return jpegComposer;
        }
    }

    /**
     * Follows the same size rule as the JPEG variant, but falls back to the injected PDF writer.
     */
    private DocumentProcessor buildSimpleOrDummyComposer(Document document) {
        if (document.size > 0L) {
            return new NoopDocumentProcessor();
        } else {
            return simpleComposer;
        }
    }

    private boolean isJpeg(Document document) {
        // Lowercasing with Locale.ROOT makes the check case-insensitive and independent of the
        // device locale, so "SCAN.JPG" matches while "scan.jpe" does not.
        String fileName = document.fileName.toLowerCase(Locale.ROOT);
        return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg");
    }

    private boolean needsOcrComposer(DocumentStatus documentStatus) {
        // OCR applies to PENDING and PENDING_FORCED unconditionally, and to PENDING_ON_CHARGER
        // only while deviceUtils reports charging; any other status gives false.
        return CollectionsKt.listOf(new DocumentStatus[]{
                DocumentStatus.PENDING_FORCED,
                DocumentStatus.PENDING
        }).contains(documentStatus)
                || (documentStatus == DocumentStatus.PENDING_ON_CHARGER && deviceUtils.isCharging());
    }

    /**
     * The order matters: a JPEG never reaches the OCR check. For example, "photo.jpeg" with size 0
     * and status PENDING gets the strategy processor, and "doc.pdf" with status
     * PENDING_ON_CHARGER, off charger and size 0, gets the PDF writer.
     */
    public DocumentProcessor composerForDocument(Document document) {
        if (isJpeg(document))
            return buildJpegOrDummyComposer(document);
        else if (needsOcrComposer(document.state))
            return ocrComposer;
        else
            return buildSimpleOrDummyComposer(document);
    }
}
