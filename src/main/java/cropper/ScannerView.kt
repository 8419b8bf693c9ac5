/*
 * Builds a layout holding a camera preview with a polygon overlay, connects a contour detector and
 * an auto-snap controller to that preview, and reports outcomes through three replaceable
 * callbacks. The auto-snap controller is attached using the detection controller, so the detector
 * is created first; the setup methods then configure the preview, auto-snap, the camera-open
 * handling and the detection handlers. A capturing flag is shared by the capture callback, the
 * picture callback, the busy check and takePhoto; it keeps captures from overlapping and pauses
 * auto-snap while a capture runs. Each captured image is decoded, rotated and stored in a shared
 * holder before onSuccess fires. Detection results update a guidance label through a main-thread
 * scope whose jobs are cancelled on detach.
 */
package cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import autosnap.AutoSnapController
import autosnap.BusyCheck
import camera.CaptureInfo
import camera.PictureCallbackAdapter
import camera.Result
import camera.ScaleMode
import camera.Task
import common.ImageHolder
import detection.PreviewDetector
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.core.contourdetector.DetectionStatus
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.GalleroCameraXView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Callback type with no arguments used by the three outcome hooks, each of which starts as a
 * no-op.
 */
typealias ResultAction = () -> Unit

class ScannerView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : FrameLayout(context, attrs, defStyle) {

    var onCancel: ResultAction = {}

    var onSuccess: ResultAction = {}

    var onHelpRequested: ResultAction = {}
    private lateinit var cameraView: GalleroCameraXView
    private lateinit var polygonView: PolygonView
    private val detectionController: PreviewDetector
    private lateinit var autoSnapController: AutoSnapController
    private val sdk = io.gallero.sdk.GalleroSdkComponents(context)
    /**
     * Remembered so the camera-open callback can apply it again; it starts as true.
     */
    private var flashEnabled = true

    fun setFlashEnabled(flashEnabled: Boolean) {
        this.flashEnabled = flashEnabled
        // Applied to the camera immediately and applied again when the camera opens, so a value
        // set before opening still takes effect.
        this.cameraView.setFlashEnabled(flashEnabled)
    }

    init {
        inflate(context, R.layout.scanner_view, this)
        cameraView = findViewById(R.id.camera)
        polygonView = findViewById(R.id.polygonView)
        val contourDetector = sdk.getContourDetector()

        // Returns the detection controller bound to this camera view, which the auto-snap
        // controller and both handlers below then share.
        detectionController = PreviewDetector.Companion().getOrAttach(cameraView, contourDetector)
        autoSnapController = AutoSnapController.attach(cameraView, detectionController)

        autoSnapController.setEnabled(true)

        setupCamera()
        configureAutoSnap()
        setupCameraOpenCallback()
        setupDetection()
    }

    /**
     * Main-thread scope used only for guidance-label updates; onDetachedFromWindow cancels its
     * children.
     */
    private val scope = MainScope()

    fun setupDetection() {
        detectionController.addHandler(polygonView.detectionResultListener)

        // We assume A4 paper aspect ratios in portrait and landscape:
        detectionController.setAspectRatios(listOf(AspectRatio(21.0, 29.7), AspectRatio(29.7, 21.0)))

        // Second handler, added after the overlay's listener. Only successful results change the
        // label, and each one launches a separate update on the main thread.
        detectionController.addHandler { result ->
            if (result is Result.Success) {
                // Show a hint for the current detection status on the main thread
                scope.launch(Dispatchers.Main) {
                    when (result.value.status) {
                        DetectionStatus.OK -> {
                            setGuidanceText("Jetzt Bild aufnehmen")
                        }

                        DetectionStatus.OK_BUT_TOO_SMALL -> {
                            setGuidanceText("Distanz verringern")
                        }

                        DetectionStatus.OK_BUT_BAD_ANGLES -> {
                            setGuidanceText("Ungünstiger Aufnahmewinkel")
                        }

                        DetectionStatus.OK_OFF_CENTER -> {
                            setGuidanceText("Kamera mittig ausrichten")
                        }

                        DetectionStatus.ERROR_NOTHING_DETECTED -> {
                            setGuidanceText("Kein Dokument erkannt")
                        }

                        DetectionStatus.ERROR_TOO_DARK -> {
                            setGuidanceText("Zu schlechte Lichtverhältnisse")
                        }

                        DetectionStatus.ERROR_TOO_NOISY -> {
                            setGuidanceText("Bitte dunklen Hintergrund wählen")
                        }

                        else -> {
                            // Statuses without a hint here hide the label instead of leaving an
                            // old hint on screen.
                            findViewById<TextView>(R.id.guidanceText).visibility = View.GONE
                        }
                    }
                }
            } else if (result is Result.Failure) {
            }
            false
        }
    }

    private fun setGuidanceText(text: String) {
        findViewById<TextView>(R.id.guidanceText).apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    fun setupCamera() {
        cameraView.setPreviewMode(ScaleMode.FILL_IN)

        cameraView.setForceMaxSnappingQuality(true)

        // Runs when a capture begins. It sets capturing so the busy check reports busy and
        // takePhoto ignores repeated requests, and it stops auto-snap and its progress display on
        // the overlay.
        cameraView.setCaptureCallback(object : Task {
            override fun execute() {
                capturing = true
                autoSnapController.setActive(false)
                polygonView.autoSnapProgressEnabled = false
            }
        })
        cameraView.setPictureCallback(object : PictureCallbackAdapter() {

            override fun onImageCaptured(image: ByteArray, captureInfo: CaptureInfo) {
                var bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
                val matrix = Matrix()
                val width = bitmap.width.toFloat()
                val height = bitmap.height.toFloat()
                // Rotate the captured image around its center
                matrix.setRotate(captureInfo.imageOrientation.toFloat(), width / 2f, height / 2f)
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                bitmap = rotated


                // The bitmap is stored before onSuccess runs, so whatever handles success can read
                // it from the holder.
                ImageHolder.getInstance().setArgument(bitmap)
                onSuccess()
                // Capturing is cleared and auto-snap re-enabled only after onSuccess has returned.
                capturing = false
                autoSnapController.setActive(true)
                polygonView.autoSnapProgressEnabled = true
            }

        })
    }

    /**
     * True from the start of a capture until the picture callback has finished.
     */
    private var capturing: Boolean = false

    fun configureAutoSnap() {
        autoSnapController.setSensitivity(0.8f)
        autoSnapController.setProgressListener(polygonView)
        // Auto-snap sees itself as busy exactly while capturing is true, so it does not trigger a
        // second capture on top of a running one.
        autoSnapController.setBusyCheck(object : BusyCheck {
            override fun isBusy(): Boolean {
                return capturing
            }
        })
    }

    fun setupCameraOpenCallback() {
        cameraView.setCameraOpenCallback {
            // After the camera opens, the stored flash setting is applied and then the preview
            // starts, both 700 ms later on the view's message queue.
            cameraView.postDelayed(
                {
                    cameraView.setFlashEnabled(flashEnabled)
                    cameraView.startPreview()
                }, 700
            )
        }
    }

    fun takePhoto() {
        // A manual request made during a capture is dropped without any result.
        if (capturing) {
            return
        }
        cameraView.takePicture(false)
    }

    fun isFlashOn(): Boolean {
        // Reads the camera's own flash state rather than the stored flashEnabled field.
        return cameraView.isFlashEnabled()
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // The camera preview follows this owner, so the platform view's pause and resume calls
        // reach the camera through it.
        cameraView.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Cancelling the scope's jobs drops any hint updates still pending, so they never touch a
     * detached view; the scope stays usable for when the view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.coroutineContext.cancelChildren()
    }
}
