package scanner

import android.content.Context
import android.graphics.Bitmap

import io.gallero.imagefilters.GalleroBinarizationFilter
import io.gallero.imagefilters.LegacyFilter
import io.gallero.imagefilters.ParametricFilter
import io.gallero.sdk.exceptions.tiff.UnsupportedFilterException
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.ImageProcessor
import io.gallero.tiffwriter.NativeTIFFWriter
import io.gallero.tiffwriter.model.TIFFWriterParameters

/**
 * Binarizes a bitmap with one filter and encodes the result as a one-page TIFF. The same class
 * serves as common.BinarizerFactory: create is forFilter and binarize is convert.
 */
class TiffConverter private constructor(private val filter: ParametricFilter) {

    fun convert(bitmap: Bitmap): ByteArray {
        val binarized = ImageProcessor(bitmap).applyFilter(filter).processedBitmap()
            ?: throw IllegalStateException("The image processor gave no image.")
        return NativeTIFFWriter().writeTIFFFromImages(arrayOf(binarized), TIFFWriterParameters(DPI))
    }

    fun binarize(bitmap: Bitmap): ByteArray = convert(bitmap)

    companion object {
        // The bitmap carries no scan resolution; this one is written into the TIFF page.
        private const val DPI = 300

        @JvmStatic
        fun forFilter(context: Context, filter: GalleroBinarizationFilter): TiffConverter = TiffConverter(filter)

        /**
         * Only the legacy filters that produce binary images can be converted; an unknown code
         * throws IllegalStateException from ImageFilterType.getByCode.
         */
        @JvmStatic
        fun forLegacyFilter(context: Context, filter: LegacyFilter): TiffConverter {
            if (ImageFilterType.getByCode(filter.filterType) !in ImageFilterType.getBinarizationFilters()) {
                throw UnsupportedFilterException("Filter ${filter.filterType} does not produce a binary image.")
            }
            return TiffConverter(filter)
        }

        @JvmStatic
        fun create(context: Context, filter: GalleroBinarizationFilter): TiffConverter = forFilter(context, filter)
    }
}
