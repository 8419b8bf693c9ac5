package polygons

import barcode.BarCodeItem

/**
 * Orders barcodes by format, then text; two codes compare equal when BarcodePolygonsView counts
 * them as the same code (same format and text).
 */
val barCodeItemComparator: (BarCodeItem, BarCodeItem) -> Int = { a, b ->
    compareValuesBy(a, b, { it.format }, { it.text })
}
