package io.gallero.sdk.process

import android.net.Uri
import io.gallero.pdf.model.PdfConfig
import app.page.Page
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * Provides instruments to render the PDF documents.
 */
interface PDFRenderer {
    /**
     * Renders a PDF from a set of images.
     *
     * @param images Input images to be rendered in the resulting PDF file.
     * @param inputEncrypted Whether the image files are stored encrypted, `false` by default.
     * @param pdfConfig Configuration for creating PDF.
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun renderDocumentFromImages(
        images: List<Uri>,
        inputEncrypted: Boolean = false,
        pdfConfig: PdfConfig = PdfConfig.defaultConfig(),
    ): File

    /**
     * Renders a PDF from a set of [Page]s.
     *
     * @param pages Input pages to be rendered in the resulting PDF file.
     * @param pdfConfig Configuration for creating PDF.
     */
    fun renderDocumentFromPages(
        pages: List<Page>,
        pdfConfig: PdfConfig = PdfConfig.defaultConfig(),
    ): File
}
