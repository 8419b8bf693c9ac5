/*
 * Keeps an open PdfRenderer under an id, together with the file descriptor it reads from, so both
 * are released together; close shuts the renderer first, then the descriptor.
 */
package pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

class PdfDocumentHolder(
    val id: String,
    private val documentRenderer: PdfRenderer,
    private val fileDescriptor: ParcelFileDescriptor
) {
    val pageCount: Int
        get() = documentRenderer.pageCount

    fun close() {
        documentRenderer.close()
        fileDescriptor.close()
    }

    // Page numbers are 1-based; the renderer's page indices are 0-based.
    fun openPage(pageNumber: Int): PdfRenderer.Page {
        return documentRenderer.openPage(pageNumber - 1)
    }
}
