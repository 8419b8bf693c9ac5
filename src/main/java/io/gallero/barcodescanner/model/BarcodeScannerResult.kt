/*
 * Pairs a mutable list of detected barcodes with a success flag.
 */
package io.gallero.barcodescanner.model

import barcode.BarCodeItem

data class BarcodeScannerResult(
    val detectedBarcodes: MutableList<BarCodeItem>,
    val success: Boolean
)
