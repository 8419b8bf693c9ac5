/*
 * Builds a CropperPlatformView for each Flutter platform view request, passing the context, the
 * messenger and the optional image path.
 */
package cropper

import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class CropperViewFactory(private val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, id: Int, args: Any?): PlatformView {
        // Arguments must be a map or null; a missing "imagePath" passes null on.
        val creationParams = args as Map<*, *>?
        val imagePath = creationParams?.get("imagePath") as String?
        return CropperPlatformView(context!!, messenger, imagePath)
    }
}
