package common

/**
 * The binarizer PdfProcessor uses is the TIFF converter: create(context, filter).binarize(bitmap).
 */
typealias BinarizerFactory = scanner.TiffConverter
