/*
 * Shows a CropperView as a Flutter platform view and connects it to Dart over the
 * "cropper_controller" method channel. At construction it decodes the image at the given path, or
 * takes the repository's default image when no path is given, and throws ImageNotFoundException if
 * no bitmap results. Blur changes from the view go to Dart as "onBlurValueChanged", while
 * "crop_image" requests crop off the main thread and answer with the result or an error. dispose
 * cancels the shared scope and detaches the handler.
 */
package cropper

import repository.ImageNotFoundException
import repository.ImageRepository
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropperPlatformView(
    context: Context, messenger: BinaryMessenger, imagePath: String?
) :
    PlatformView, MethodChannel.MethodCallHandler {
    private val cropperView: CropperView
    private val scope = MainScope()
    private val channel = MethodChannel(messenger, "cropper_controller")

    init {
        channel.setMethodCallHandler(this)
        val bitmap = decodeImage(imagePath)
            ?: throw ImageNotFoundException()

        this.cropperView = CropperView(context, null, 0, bitmap) {
            // Channel calls go through MainScope so they run on the main thread, whatever thread
            // the view reports the blur value from.
            scope.launch {
                channel.invokeMethod("onBlurValueChanged", it)
            }
        }
    }

    // Without a path, the image held by the repository is used.
    private fun decodeImage(imagePath: String?): Bitmap? = if (imagePath != null) {
        BitmapFactory.decodeFile(imagePath)
    } else {
        ImageRepository.getInstance().defaultImage()
    }

    override fun getView(): View = cropperView

    override fun dispose() {
        // Cancelling the scope drops pending crops and blur callbacks, so their results are never
        // sent to Dart.
        scope.cancel()
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "crop_image" -> {
                scope.launch {
                    try {
                        // Cropping runs on the Default dispatcher, and the coroutine resumes on
                        // the main thread before replying.
                        val cropped = withContext(Dispatchers.Default) {
                            cropperView.cropAndBinarize()
                        }
                        result.success(cropped)
                    } catch (e: ImageNotFoundException) {
                        result.error("no image in repository", e.message.toString(), e)
                    } catch (e: Exception) {
                        result.error("Unknown Error", e.message.toString(), e)
                    }
                }
            }
        }
    }
}
