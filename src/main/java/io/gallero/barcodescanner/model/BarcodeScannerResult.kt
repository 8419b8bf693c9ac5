package io.gallero.barcodescanner.model

/**
 * detectedBarcodes is mutable, so equality and hashCode follow its current contents.
 */
data class BarcodeScannerResult(
    val detectedBarcodes: MutableList<BarcodeItem>,
    val success: Boolean
)
