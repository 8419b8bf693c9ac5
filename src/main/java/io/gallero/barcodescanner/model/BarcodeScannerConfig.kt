/*
 * Holds scanner settings: barcode formats, engine mode, text-length bounds, quiet-zone size, GS1
 * and MSI Plessey options, check-digit stripping, power mode and density.
 */
package io.gallero.barcodescanner.model

import barcode.BarCodeFormat
import engine.CoreEngineMode

data class BarcodeScannerConfig (
    val barcodeFormats: List<BarCodeFormat>,
    val coreEngineMode: CoreEngineMode,
    val minimumTextLength: Int,
    val maximumTextLength: Int,
    val minimum1DQuietZoneSize: Int,
    val gs1Handling: Int,
    val msiPlesseyChecksumAlgorithms: Int,

    val stripCheckDigits: Boolean,
    val lowPowerMode: Boolean,
    val codeDensity: Int,
)
