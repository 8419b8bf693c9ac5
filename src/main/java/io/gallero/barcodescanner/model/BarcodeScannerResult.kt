package io.gallero.barcodescanner.model

import barcode.BarCodeItem as BarcodeItem

/**
 * detectedBarcodes is mutable, so equality and hashCode follow its current contents.
 */
data class BarcodeScannerResult(
    val detectedBarcodes: MutableList<BarcodeItem>,
    val success: Boolean
)
