/*
 * Builds a ScannerPlatformView for each Flutter view request, passing it the context, the
 * messenger and the optional enableFlash flag read from the creation params map.
 */
package cropper

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

internal class ScannerViewFactory(private val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    /**
     * The context!! throws when none is given, and a non-Map args or a non-Boolean enableFlash
     * makes its cast throw.
     */
    override fun create(context: Context?, id: Int, args: Any?): PlatformView {
        // Without creation params, args is null and enableFlash stays null.
        val creationParams = args as Map<String?, Any?>?
        val enableFlash = creationParams?.get("enableFlash") as Boolean?
        return ScannerPlatformView(
            context!!, messenger, enableFlash
        )
    }
}
