/*
 * Answers Flutter method channel calls on the main thread, each in its own coroutine, so
 * onMethodCall returns at once. "convertToTiff" decodes the sent bytes and runs them through a
 * binarization filter on Dispatchers.Default, then answers with the converted bytes. "initialize"
 * configures and starts the SDK and maps an invalid license to the "License error" code. Any other
 * method name is answered with notImplemented.
 */
package cropper

import android.app.Activity
import android.app.Application
import android.graphics.BitmapFactory
import android.util.Log

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import io.gallero.imagefilters.OutputMode
import io.gallero.imagefilters.GalleroBinarizationFilter
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.core.contourdetector.ContourDetector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import io.gallero.sdk.LicenseException
import scanner.TiffConverter

class DocumentScannerMethodCallHandler(private val application: Application) :
    MethodChannel.MethodCallHandler {

    private var _activity: Activity? = null

    fun setActivity(activity: Activity?) {
        this._activity = activity
    }

    /**
     * Dispatchers.Main means every result callback is made on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        scope.launch {

            when (call.method) {
                "convertToTiff" -> {


                    // A missing "image" argument arrives as null and is answered with error code
                    // "0"; bytes that don't convert are reported as "Unknown Error".
                    try {
                        val image = call.argument<ByteArray>("image")
                        convertToTiff(image, result)
                    } catch (e: Exception) {
                        result.error("Unknown Error", e.message.toString(), e)
                    }
                }

                "initialize" -> {
                    try {
                        // The key may be absent; initialization then runs without setLicenseKey.
                        val licenseKey = call.argument<String>("license_key")
                        initializeLicense(licenseKey)
                        result.success(null)
                    } catch (e: LicenseException) {
                        // The message joins the exception message and its details, separated by a
                        // newline.
                        result.error(
                            "License error",
                            e.message + " \n " + e.details,
                            e
                        )
                    } catch (e: Exception) {
                        result.error(
                            "Unknown Error",
                            e.message.toString(),
                            e
                        )
                    }
                }

                else -> result.notImplemented()
            }
        }
    }

    /**
     * The missing image is answered here, so no exception reaches the caller's catch block.
     */
    private suspend fun convertToTiff(image: ByteArray?, result: MethodChannel.Result) {
        if (image == null) {
            result.error("0", "No image send", null)
            return
        }

        // Decoding and filtering run off the main thread; withContext resumes on Main before the
        // result is sent.
        val processedImage = withContext(Dispatchers.Default) {
            val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
            TiffConverter.forFilter(application, GalleroBinarizationFilter(OutputMode.ANTIALIASED))
                .convert(bitmap)
        }
        result.success(processedImage)
    }

    private fun initializeLicense(licenseKey: String?) {
        // Sets the ML-based contour detector and enables GPU and NNAPI use before initialization.
        // The error handler only logs; it does not fail the call.
        val sdk = GalleroSDKInitializer()
            .setLicenseErrorHandler { status, feature, _ ->
                when (status) {
                    // An okay or trial status here means the license is active but lacks the named
                    // feature.
                    license.LicenseStatus.StatusOkay, license.LicenseStatus.StatusTrial -> Log.e(
                        "LicenseError",
                        "License Error! Missing SDK feature in license: " + feature.name
                    )

                    else -> Log.e("LicenseError", "License Error! License status: " + status.name)
                }
            }
            .setContourDetectorType(ContourDetector.DetectorType.ML_BASED)
            .setUseGpu(true).setUseNnapi(true)
        if (licenseKey != null) {
            sdk.setLicenseKey(application, licenseKey)
        }
        // This runs on the main thread, because the handler's coroutine does not switch dispatcher
        // for initialization.
        val result = sdk.initialize(application)
        // The thrown exception carries the status message and reaches Flutter as "License error".
        if (!result.isValid()) {
            throw LicenseException(result.licenseStatusMessage)
        }
    }
}
