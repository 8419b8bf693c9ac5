/*
 * Puts a native scanner view into a Flutter screen as a platform view and links it to the Dart
 * side through the "scanner_controller" method channel. When the object is built, it registers
 * itself as the channel handler and wires the view's cancel, success and help callbacks so that
 * each one sends an event back over the channel. Calls coming from Dart control capture, flash and
 * pause or resume. Pause and resume, together with attach, detach and dispose, all drive one
 * shared lifecycle owner that the camera view is bound to. Outgoing events run as coroutines under
 * a single Job, which dispose cancels.
 */
package cropper

import android.content.Context
import android.view.View
import common.LifecycleRegistryOwner
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class ScannerPlatformView(
    context: Context, messenger: BinaryMessenger, enableFlash: Boolean?,
) : PlatformView, MethodChannel.MethodCallHandler, CoroutineScope {
    private var cameraView = ScannerView(context, null, 0)
    /**
     * Null leaves the view's own flash default untouched; only a non-null value is pushed into the
     * view.
     */
    private val enableFlash = enableFlash

    private val lifecycleOwner = LifecycleRegistryOwner()
    private var channel = MethodChannel(messenger, "scanner_controller")
    /**
     * Parent of every coroutine the view callbacks launch, so cancelling it drops events that have
     * not been sent yet.
     */
    private var job = Job()
    private val mainDispatcher = Dispatchers.Main

    init {
        channel.setMethodCallHandler(this)
        initCamera()
    }

    fun initCamera() {
        cameraView.setLifecycleOwner(lifecycleOwner)
        if (enableFlash != null) {
            cameraView.setFlashEnabled(enableFlash)
        }

        // Each callback starts on the Default dispatcher and switches to the main dispatcher
        // before invoking the channel, because Flutter channel messages go out from the platform
        // main thread; the payload is always an empty string.
        cameraView.onCancel = {
            launch {
                withContext(mainDispatcher) {
                    channel.invokeMethod("onCancel", "")
                }
            }
        }

        cameraView.onSuccess = {
            launch {
                withContext(mainDispatcher) {
                    channel.invokeMethod("onSuccess", "")
                }
            }
        }

        cameraView.onHelpRequested = {
            launch {
                withContext(mainDispatcher) {
                    channel.invokeMethod("onHelpRequested", "")
                }
            }
        }

        // Resumes the shared lifecycle once the view is bound to it and all callbacks are in
        // place.
        lifecycleOwner.doOnResume()
    }

    override fun dispose() {
        // The Job is cancelled before the handler is removed, so pending callbacks stop instead of
        // sending on a channel that is being torn down.
        job.cancel()
        lifecycleOwner.doOnPause()
        channel.setMethodCallHandler(null)
    }

    override fun getView(): View {
        return cameraView
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
        lifecycleOwner.doOnResume()
    }

    override fun onFlutterViewDetached() {
        super.onFlutterViewDetached()
        lifecycleOwner.doOnPause()
    }

    override fun onInputConnectionLocked() {
        super.onInputConnectionLocked()
    }

    override fun onInputConnectionUnlocked() {
        super.onInputConnectionUnlocked()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A null method name becomes the empty string and therefore gets notImplemented.
        when (call.method ?: "") {
            "take_photo" -> {
                cameraView.takePhoto()
            }

            "pause" -> {
                lifecycleOwner.doOnPause()
            }

            "resume" -> {
                lifecycleOwner.doOnResume()
            }

            "turn_on_flash" -> {
                cameraView.setFlashEnabled(true)
            }

            "turn_off_flash" -> {
                cameraView.setFlashEnabled(false)
            }

            "is_flash_turned_on" -> {
                // This is the only query that returns a value; it returns early so that the result
                // is not answered a second time below.
                result.success(cameraView.isFlashOn())
                return
            }

            else -> {
                result.notImplemented()
                return
            }
        }
        // The commands answer null once they are handed to the view.
        result.success(null)
    }

    /**
     * Default dispatcher combined with the shared Job, so every launch in this class is cancelled
     * together by dispose.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job
}
