package common

import android.graphics.Bitmap

/**
 * Hands the image the scanner view captured last to the cropper view (which reads it as
 * repository.ImageRepository). One instance per process.
 */
class ImageHolder private constructor() {

    @Volatile
    private var image: Bitmap? = null

    /** Stores the captured image, replacing the one held before. */
    fun setArgument(bitmap: Bitmap?) {
        image = bitmap
    }

    /** The image stored last, or null when none was stored. */
    fun defaultImage(): Bitmap? = image

    companion object {
        private val instance = ImageHolder()

        @JvmStatic
        fun getInstance(): ImageHolder = instance
    }
}
