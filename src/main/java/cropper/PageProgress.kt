/*
 * Holds one progress step: pages processed so far out of the total.
 */
package cropper

class PageProgress(val processedPages: Int, val totalPages: Int)
