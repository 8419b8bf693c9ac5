/*
 * Checks that ImageRepository and ImageHolder are one singleton: the bitmap set through the holder
 * is the very object the repository returns as its default image.
 */
package cropper

import android.graphics.Bitmap
import common.ImageHolder
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ImageRepository

@RunWith(RobolectricTestRunner::class)
class CropperHolderTest {

    @Test
    fun theCropperGetsTheImageTheScannerCaptured() {
        val captured = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        // As ScannerView.kt stores a capture and CropperPlatformView.kt reads it without imagePath.
        ImageHolder.getInstance().setArgument(captured)
        assertSame(captured, ImageRepository.getInstance().defaultImage())
    }
}
