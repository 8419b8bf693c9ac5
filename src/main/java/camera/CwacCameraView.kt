/*
 * Shows a legacy android.hardware.Camera preview and adds tap-to-focus, pinch and programmatic
 * zoom, finder overlay layout, and delivery of preview frames to registered handlers. While the
 * preview is running, refreshPreview is the central step. It writes the picture format, focus and
 * metering areas and zoom into the camera parameters, commits them, sizes the inner
 * FrameDispatcher's buffers to the preview size, and then lays out the finder views on the UI
 * thread. FrameDispatcher receives camera buffers and processes them on one worker thread. It maps
 * the finder view into frame coordinates, mirrors front-camera frames, offers each frame to the
 * handlers in registration order until one reports it handled, and then returns the buffer. Focus
 * state (focusInProgress, focusRect, lastAutoFocusTime) is shared by touch handling, focus(),
 * onAutoFocus and the timeout runnable, and most of its updates are posted to the view's thread.
 */
package camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.os.Handler
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import camerabase.CameraControl
import finder.FinderMarker
import io.gallero.sdk.exceptions.camera.CameraParametersException
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.util.log.Logger
import logging.LoggerFactory
import parameters.CameraParameterUtils
import res.Dimens
import transaction.PictureTransaction
import util.BitmapEncoder
import util.LayoutScaling
import util.YuvConverter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CwacCameraView(context: Context) : CameraControl(context) {
    /**
     * Set only by attachCamera. While it is null, the zoom setters, applyZoomRatio,
     * applyOpticalZoom and setShutterSound do nothing.
     */
    private var camera: Camera? = null
    /**
     * Time of the last successful autofocus. focus() ignores requests made within 3000 ms of it,
     * and a failed focus stores 0 so the next request is never throttled.
     */
    private var lastAutoFocusTime = 0L
    /**
     * True from the start of focus() until onAutoFocus or resetFocus clears it. canFocus reports
     * false meanwhile, so taps and focus calls do not start overlapping cycles.
     */
    private var focusInProgress = false
    private var previewRunning = false
    /**
     * Tap marker in view pixels. dispatchDraw draws it, the areas getter turns it into the focus
     * area, and refreshPreview clears it.
     */
    private var focusRect: Rect? = null
    private var scaleDetector: ScaleGestureDetector? = null
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the view. focus,
     * resetFocus and onAutoFocus cancel the timeout through this queue, while scheduleAutoFocus
     * and stopPreview use the view's own queue.
     */
    private val handler = Handler()
    /**
     * Acts as a focus timeout 5000 ms after focus() starts and as a delayed refresh 1000 ms after
     * refreshPreview. It resets focus and rewrites the current parameters.
     */
    private val focusRunnable = Runnable { refreshParameters() }
    /**
     * Normalized 0..1 points. The areas getter uses their bounding box when there is no tap
     * rectangle, and refreshPreview resets the list to empty.
     */
    private var finderPoints = emptyList<PointF>()
    private var autoFocusOnTouch = true
    private val paint = Paint()
    private val frameDispatcher = FrameDispatcher()
    private val logger: Logger = LoggerFactory.create()
    /**
     * Defaults to a no-op object so it can be called without null checks. setAutofocusCallback
     * maps null back to the no-op.
     */
    private var autofocusCallback: AutofocusCallback = AutofocusCallback.noOpCallback
    private var cameraOpenCallback: Actions = Actions.voidAction
    /**
     * While this is NO_ID, computeFinderRect returns null and updateFinderSize returns early, so
     * frames carry no finder rectangle.
     */
    private var finderViewId = View.NO_ID

    /**
     * When false, setupScaleDetector drops the detector and onTouchEvent no longer diverts
     * multi-touch events to it.
     */
    private val scaleDetectionEnabled = AtomicBoolean(true)

    /**
     * Fraction of the camera's maxZoom index, for example 0.5 with maxZoom 30 selects index 15.
     * The value -1 means unset, and applyOpticalZoom then skips it.
     */
    private var opticalZoomLevel = -1f
    /**
     * Zoom factor compared against zoomRatios divided by 100, since those ratios are in hundredths
     * (100 means 1x). The value -1 means unset, and applyZoomRatio then skips it.
     */
    private var absoluteZoomValue = -1f

    /**
     * Minimum and maximum fractions of maxZoom that limit pinch zoom and clamp opticalZoomLevel in
     * setOpticalZoomRange.
     */
    private var zoomRange = ZoomRange()

    /**
     * Pixel sizes read once in init and attached unchanged to every frame handed to handlers.
     */
    private val finderHorizontalPadding: Int
    private val finderVerticalPadding: Int

    /**
     * Invoked after every onAutoFocus result, and at once when focus() declines to start a cycle,
     * so callers always get a reply.
     */
    interface AutofocusCallback {
        fun onFocusChanged()

        companion object {
            val noOpCallback: AutofocusCallback = object : AutofocusCallback {
                override fun onFocusChanged() {}
            }
        }
    }

    /**
     * @return ServiceLocator for Camera Frames
     */
    fun getPreviewBuffer(): ServiceLocator {
        // Handlers registered through this locator receive preview frames, and getService finds
        // them by their exact class.
        return frameDispatcher
    }

    /**
     * The host must be a CameraPreview. Otherwise the cast throws ClassCastException.
     */
    fun addPictureCallback(pictureCallback: PictureCallback) {
        logger.flush()
        (cameraHost as CameraPreview).addPictureCallback(pictureCallback)
    }

    override fun focus() {
        logger.flush()
        // Posted so it runs on the view's thread, in order with onAutoFocus, which also posts.
        post {
            // Throttle example: with the last success at 10000 ms and a request at 12000 ms, the
            // difference of 2000 is under 3000, so no focus starts and only the callback fires.
            if (System.currentTimeMillis() - lastAutoFocusTime < 3000 || !canFocus()) {
                autofocusCallback.onFocusChanged()
                return@post
            }
            // Re-arms the 5000 ms timeout. If onAutoFocus never arrives, refreshParameters calls
            // resetFocus and clears focusInProgress.
            handler.removeCallbacks(focusRunnable)
            handler.postDelayed(focusRunnable, 5000)
            // Set before the parameter writes so a tap arriving meanwhile sees canFocus false.
            focusInProgress = true
            try {
                val parameters = cameraParameters
                CameraParameterUtils.checkAutoFocus(parameters)
                // The focus and metering areas must be in the committed parameters before
                // super.focus, or the camera focuses on its previous region.
                applyFocusAreas(parameters)
                setCameraParameters(parameters)
                super.focus()
            } catch (e: RuntimeException) {
                // After an exception here focusInProgress stays true until the timeout posted
                // above resets it.
                logger.logException(e)
            }
        }
    }

    /**
     * Returns the part of a previewWidth by previewHeight frame that is visible in this view, as
     * 0..1 fractions. FIT_IN shows the whole frame. Otherwise the frame is scaled by the larger
     * ratio so it covers the view, and equal overflow is cut from both sides. Example: view
     * 1080x1920 and preview 1080x1440 give heightScale 1.333 and widthScale 1.0. The displayed
     * size is 1440x1920, the shift is 180, and the result is left 180/1440=0.125, right 0.875, top
     * 0, bottom 1.
     */
    private fun computePreviewRect(
        previewWidth: Int,
        previewHeight: Int,
        scaleMode: ScaleMode
    ): RectF {

        if (scaleMode == ScaleMode.FIT_IN) {
            return RectF(0f, 0f, 1f, 1f)
        }

        val layoutWidth = measuredWidth
        val layoutHeight = measuredHeight

        // desired scale, height-based, width-based
        val heightScale = layoutHeight.toDouble() / previewHeight
        val widthScale = layoutWidth.toDouble() / previewWidth

        // avoid blank space horizontally
        val scale: Double
        val displayedPreviewWidth: Int
        val displayedPreviewHeight: Int
        // Choosing the larger scale makes one displayed side equal the view and the other
        // overflow, which is what leaves no blank space.
        if (heightScale > widthScale) {
            scale = heightScale
            displayedPreviewWidth = (previewWidth * scale).toInt()
            displayedPreviewHeight = layoutHeight
        } else {
            scale = widthScale
            displayedPreviewWidth = layoutWidth
            displayedPreviewHeight = (previewHeight * scale).toInt()
        }
        // Half the overflow on each side. It is 0 along the side that matches the view exactly.
        val horizontalShift = (displayedPreviewWidth - layoutWidth) / 2
        val verticalShift = (displayedPreviewHeight - layoutHeight) / 2

        // Clamping keeps each fraction within the frame even if measuredWidth or measuredHeight is
        // 0 or smaller than expected.
        val relativeFinderTop =
            (verticalShift.toFloat() / displayedPreviewHeight.toFloat()).coerceIn(
                0f,
                1f
            )
        val relativeFinderBottom = ((displayedPreviewHeight - verticalShift).toFloat() / displayedPreviewHeight.toFloat()).coerceIn(
            0f,
            1f
        )
        val relativeFinderLeft = (horizontalShift.toFloat() / displayedPreviewWidth.toFloat()).coerceIn(
            0f,
            1f
        )
        val relativeFinderRight = ((displayedPreviewWidth - horizontalShift).toFloat() / displayedPreviewWidth.toFloat()).coerceIn(
            0f,
            1f
        )
        return RectF(
            relativeFinderLeft,
            relativeFinderTop,
            relativeFinderRight,
            relativeFinderBottom
        )
    }

    /**
     * Uses the same single area for metering as for focus, so exposure follows the focus point. It
     * only edits the parameters object, and the caller commits it.
     */
    private fun applyFocusAreas(parameters: Camera.Parameters) {
        if (parameters.maxNumFocusAreas > 0) {
            parameters.focusAreas = areas
        }

        if (parameters.maxNumMeteringAreas > 0) {
            parameters.meteringAreas = areas
        }
    }

    /**
     * Edits the parameters only. It takes the host's picture size for these parameters, forces
     * JPEG at quality 100, and switches to the "text" scene mode when the camera lists it.
     */
    private fun configurePictureFormat(parameters: Camera.Parameters) {
        val bestPictureSize =
            cameraHost.getPictureSize(null, parameters)

        parameters.setPictureSize(
            bestPictureSize.width,
            bestPictureSize.height
        )

        parameters.pictureFormat = ImageFormat.JPEG
        parameters.jpegQuality = 100

        parameters.supportedSceneModes?.let {
            if (it.contains("text")) {
                parameters.sceneMode = "text"
            }
        }
    }

    /**
     * Clears the in-progress flag and cancels the timeout on this handler. It then posts
     * showFocusResult(false), which recolors or hides the tap marker.
     */
    override fun resetFocus() {
        logger.flush()
        super.resetFocus()
        focusInProgress = false
        handler.removeCallbacks(focusRunnable)
        post { showFocusResult(false) }
    }

    /**
     * Reapplies absoluteZoomValue during refreshPreview. Smooth zoom is started on the camera
     * directly, while the plain path writes the index into the parameters the caller commits next.
     */
    private fun applyZoomRatio(parameters: Camera.Parameters) {
        if (absoluteZoomValue == -1f) {
            return
        }
        val camera = camera ?: return
        try {
            val zoomRatios = parameters.zoomRatios
            val currentZoomLevel = parameters.zoom
            // Integer division, so ratios 100 and 450 give start and end factors of 1 and 4.
            val startZoomValue = zoomRatios[0] / 100
            val endZoomValue = zoomRatios[parameters.maxZoom] / 100
            val desiredZoomLevel = absoluteZoomValue * 100
            val desiredZoomIndex =
                findZoomIndex(startZoomValue, endZoomValue, parameters, zoomRatios, desiredZoomLevel)
            setZoomSafely(desiredZoomIndex, currentZoomLevel, parameters, camera)

        } catch (exc: RuntimeException) {
            logger.logDebug("Camera", "getCameraParameters(). Could not work with camera parameters.")
        }
    }

    /**
     * Maps a 0..1 view fraction to the -1000..1000 space used by Camera.Area. For example, 0.25
     * gives 2*1000*0.25-1000=-500, and 1.2 gives 1400, which is clamped to 1000.
     */
    private fun toFocusCoordinate(relativeCoordinate: Float): Int {
        val unit = 1000
        val startValue = 2 * unit * relativeCoordinate - unit
        val absoluteCoordinate = startValue.roundToInt()
        return when {
            absoluteCoordinate > unit -> unit
            absoluteCoordinate < -unit -> -unit
            else -> absoluteCoordinate
        }
    }

    /**
     * Converts the zoom factor into a zoomRatios index. At or below the start factor it gives 0,
     * at or above the end factor it gives maxZoom, and otherwise it gives the last ratio not above
     * the target. Example: ratios [100,150,200,250,300] with absoluteZoomValue 1.8 target 180. The
     * first ratio above it is at index 2, so the result is index 1.
     */
    private fun findZoomIndex(
        startZoomValue: Int,
        endZoomValue: Int,
        parameters: Camera.Parameters,
        zoomRatios: List<Int>,
        desiredZoomLevel: Float
    ): Int {
        val desiredZoomIndex = when {
            absoluteZoomValue <= startZoomValue -> 0
            absoluteZoomValue >= endZoomValue -> parameters.maxZoom
            else ->
                zoomRatios.indexOfFirst { it > desiredZoomLevel } - 1
        }
        return desiredZoomIndex
    }

    /**
     * Builds the single focus and metering area with the maximum weight, 1000. It prefers the tap
     * rectangle, then the finder points' bounding box, then a small centered square.
     */
    private val areas: List<Camera.Area>
        get() {
            val focusRect = focusRect
            // Tap pixels are divided by the view size before mapping. Example: left 465 in a
            // 1080-wide view gives 0.43, which maps to -139.
            val r = if (focusRect != null) {
                Rect(
                    toFocusCoordinate(focusRect.left.toFloat() / width),
                    toFocusCoordinate(focusRect.top.toFloat() / height),
                    toFocusCoordinate(focusRect.right.toFloat() / width),
                    toFocusCoordinate(focusRect.bottom.toFloat() / height)
                )
            } else if (finderPoints.isNotEmpty()) {
                // The minimums start at 1 and the maximums at 0, so any point inside 0..1 tightens
                // them.
                var minX = 1f
                var maxX = 0f
                var minY = 1f
                var maxY = 0f
                for (point in finderPoints) {
                    minX = Math.min(point.x, minX)
                    maxX = Math.max(point.x, maxX)
                    minY = Math.min(point.y, minY)
                    maxY = Math.max(point.y, maxY)
                }
                val centerX = (maxX + minX) / 2
                // 0.075 of the 0..1 width becomes 150 area units on each side. A centerX of 0.5
                // gives -150..150.
                val xMarginRelative = 0.075f
                // Horizontally xMarginRelative either side of centerX; vertically the full range
                // of the finder points.
                Rect(
                    toFocusCoordinate(centerX - xMarginRelative),
                    toFocusCoordinate(minY),
                    toFocusCoordinate(centerX + xMarginRelative),
                    toFocusCoordinate(maxY)
                )
            } else {
                // A centered square spanning 150 of the 2000-unit range in each axis, used when
                // neither a tap nor finder points exist.
                Rect(-75, -75, 75, 75)
            }
            val area = Camera.Area(r, 1000)
            val areas = mutableListOf<Camera.Area>()
            areas.add(area)
            return areas
        }


    /**
     * Draws the tap marker after the children so it sits on top. An alpha of 0 set by
     * showFocusResult makes it invisible without clearing focusRect.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val focusRect = focusRect
        if (focusRect != null) {
            canvas.drawRect(focusRect, paint)
        }
    }

    /**
     * Runs as the focus timeout and as the delayed step after refreshPreview. It clears focus
     * state first, then validates and rewrites the current parameters, and it logs failures
     * instead of throwing.
     */
    fun refreshParameters() {
        logger.flush()
        resetFocus()
        try {
            val parameters = cameraParameters
            CameraParameterUtils.checkRefresh(parameters)
            setCameraParameters(parameters)
        } catch (e: RuntimeException) {
            logger.logException(e)
        }
    }

    override fun canFocus(): Boolean {
        logger.flush()
        // Adds this view's own in-flight cycle to the base check.
        return super.canFocus() && !focusInProgress
    }

    /**
     * Keeps the camera for the zoom and shutter-sound setters. The open callback is posted so it
     * runs on the view's thread after the base has attached the camera.
     */
    override fun attachCamera(camera: Camera) {
        logger.flush()
        super.attachCamera(camera)
        this.camera = camera
        post { cameraOpenCallback.run() }
    }

    /**
     * Truncates toward zero: maxZoom 30 at level 0.33 gives 9.9, which becomes index 9.
     */
    private fun applyOpticalZoom(parameters: Camera.Parameters) {
        if (opticalZoomLevel == -1f) {
            return
        }
        val camera = camera ?: return
        val currentZoomValue = parameters.zoom
        val desiredZoomValue = (parameters.maxZoom * opticalZoomLevel).toInt()
        setZoomSafely(desiredZoomValue, currentZoomValue, parameters, camera)
    }

    private fun scheduleAutoFocus() {
        // Uses the view's queue rather than handler, so stopPreview's removeCallbacks cancels it.
        postDelayed(focusRunnable, 1000)
    }

    /**
     * Cancels the pending refresh before stopping, so it cannot write parameters to a stopped
     * preview. Clearing the preview callback stops frame delivery.
     */
    override fun stopPreview() {
        logger.flush()
        removeCallbacks(focusRunnable)
        super.stopPreview()
        previewRunning = false
        frameDispatcher.clearPreviewCallback()
    }

    override fun startPreview() {
        logger.flush()
        super.startPreview()
        previewRunning = true
    }

    override fun resumePreview() {
        logger.flush()
        // Resumes only after startPreview has run and parameters can be read.
        if (previewRunning && cameraParameters != null) {
            super.resumePreview()
        }
    }

    /**
     * Only acts while the preview runs. Tap and finder state are cleared first so the areas getter
     * falls back to the centered default. Parameters are committed synchronously before
     * previewSize is read and the frame buffers are sized, and the finder views are adjusted in a
     * post because they are UI work.
     */
    override fun refreshPreview() {
        logger.flush()
        if (previewRunning) {
            finderPoints = emptyList()
            focusRect = null
            focusInProgress = false
            val parameters = cameraParameters
            if (parameters != null) {
                try {
                    configurePictureFormat(parameters)
                    applyFocusAreas(parameters)
                    applyOpticalZoom(parameters)
                    applyZoomRatio(parameters)
                    setCameraParametersSync(parameters)
                    val size = previewSize
                    if (size != null) {
                        frameDispatcher.configure(size.width, size.height)
                        post {
                            updateFinderSize(size)
                            positionFinder(Size(size.width, size.height))
                        }
                    }
                } catch (e: CameraParametersException) {
                    logger.logException(e)
                }
                super.refreshPreview()
            }
            // Scheduled whenever the preview runs, even when no parameters could be read.
            scheduleAutoFocus()
        }
    }

    @Synchronized
    override fun startTransaction(xact: PictureTransaction) {
        logger.flush()
        super.startTransaction(xact)
    }

    /**
     * Creates the detector once per enable state. Each onScale posts to the view's handler, so
     * nothing happens while getHandler returns null after detach.
     */
    private fun setupScaleDetector() {
        if (!scaleDetectionEnabled.get()) {
            scaleDetector = null
            return
        }
        if (scaleDetector == null) {
            scaleDetector = ScaleGestureDetector(
                context,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        val factor = detector.scaleFactor
                        getHandler()?.post {
                            camera?.let { camera ->
                                try {
                                    val params = camera.parameters
                                    val currentZoomValue = params.zoom
                                    val zoomValues = params.zoomRatios
                                    val useZoomValue = zoomValues[currentZoomValue]
                                    // The gesture factor scales the current ratio. Example: 150
                                    // times 1.2 gives a target of 180.
                                    val useZoomScaled = useZoomValue * factor

                                    // Find nearest zoom
                                    val nearestZoom = zoomValues.reduce { bestRatio, ratio ->
                                        if (abs(useZoomScaled.toInt() - bestRatio) < abs(useZoomScaled.toInt() - ratio)) bestRatio else ratio
                                    }

                                    // Limit it to the desired range
                                    val maximumZoom = zoomValues[(params.maxZoom * zoomRange.maxZoomRatio).toInt()]
                                    val minimumZoom = zoomValues[(params.maxZoom * zoomRange.minZoomRatio).toInt()]

                                    // Clamps into the range: values below the minimum rise to it,
                                    // and values above the maximum fall back to the maximum.
                                    val sanitizedZoom = max(minimumZoom, nearestZoom).takeIf { it <= maximumZoom }
                                            ?: maximumZoom

                                    // Starts a zoom task only when the snapped ratio differs from
                                    // the current one. indexOf turns the ratio back into an index,
                                    // and the callback commits the camera's parameters when the
                                    // task finishes.
                                    if (sanitizedZoom != useZoomValue) {
                                        createZoomTask(zoomValues.indexOf(sanitizedZoom)).let {
                                            it.callback = Runnable { setCameraParametersSync(camera.parameters) }
                                            it.start()
                                        }
                                    }

                                } catch (exc: RuntimeException) {
                                    logger.logDebug("Camera", "getCameraParameters(). Could not work with camera parameters.")
                                }
                            }
                        }
                        // Returning true tells ScaleGestureDetector that the event was used, so
                        // the next scaleFactor is measured from this point.
                        return true
                    }
                })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Also recreates the detector if it was dropped while detection was disabled.
        setupScaleDetector()
        if (frameDispatcher.executor.isShutdown) {
            // The frame a shutdown cut off no longer counts as pending.
            frameDispatcher.pendingFrames.set(0)
            frameDispatcher.executor = frameDispatcher.newExecutor()
        }
    }

    /**
     * After shutdown, queueFrame, toss and submitToHandler drop all frame work until the view is
     * attached again.
     */
    override fun onDetachedFromWindow() {
        logger.flush()
        super.onDetachedFromWindow()
        // Tasks already queued still run, but the toss calls they make return early, so
        // pendingFrames can stay raised. onAttachedToWindow zeroes it.
        frameDispatcher.executor.shutdown()
    }

    override fun onAutoFocus(success: Boolean, camera: Camera) {
        logger.flush()
        // Posted so focus state is only changed on the view's thread.
        post {
            // A callback not started by this view's focus() skips the marker and the timeout
            // handling, but still updates the timestamp and calls the callback.
            if (focusInProgress) {
                showFocusResult(success)

                handler.removeCallbacks(focusRunnable)
                focusInProgress = false
                super.onAutoFocus(success, camera)
            }
            // A failure stores 0, so the 3000 ms throttle in focus() never blocks a retry.
            lastAutoFocusTime = if (success) System.currentTimeMillis() else 0
            autofocusCallback.onFocusChanged()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Multi-touch cancels any focus and goes only to the scale detector, which may be null
        // before attach.
        if (scaleDetectionEnabled.get() && event.pointerCount > 1) {
            resetFocus()
            scaleDetector?.onTouchEvent(event)
            return true
        }
        // A tap only starts focus on the first pointer going down, when no cycle is running and
        // tap focus is enabled.
        if (event.action == MotionEvent.ACTION_DOWN && canFocus() && autoFocusOnTouch && event.pointerCount == 1) {
            setTouchFocusRect(event)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Centers a 150-pixel square on the touch. Setting the color to opaque white also restores the
     * alpha that a previous result may have set to 0.
     */
    private fun setTouchFocusRect(event: MotionEvent) {
        paint.color = resources.getColor(android.R.color.white)
        val focusRectSize = 150f
        val x = event.x
        val y = event.y
        focusRect = Rect(
            (x - focusRectSize / 2).toInt(), (y - focusRectSize / 2).toInt(),
            (x + focusRectSize / 2).toInt(), (y + focusRectSize / 2).toInt()
        )
        invalidate()
        focus()
    }

    /**
     * The marker is white only right after a tap. In that case it turns green or red and is hidden
     * 1000 ms later. Any other color, or a color with alpha already 0, hides it at once. After
     * hiding, the color no longer equals Color.WHITE, so further calls keep it hidden until the
     * next tap.
     */
    private fun showFocusResult(success: Boolean) {
        if (focusRect != null) {
            if (paint.color != Color.WHITE) {
                paint.alpha = 0
                invalidate()
                return
            }
            paint.color =
                ContextCompat.getColor(context, if (success) android.R.color.holo_green_light else android.R.color.holo_red_light)
            invalidate()
            postDelayed(
                {
                    if (paint.color != Color.WHITE) {
                        paint.alpha = 0
                        invalidate()
                    }
                },
                1000
            )
        }
    }

    /**
     * Receives camera buffers and runs all frame work on its executor's single thread. One task
     * publishes the finder and offers the frame to each handler, and a later task returns the
     * buffer.
     */
    private inner class FrameDispatcher : Camera.PreviewCallback, ServiceLocator {
        /**
         * Set by configure and read by the worker and mirrorFrame. They describe the raw buffer,
         * not the display orientation.
         */
        var previewWidth = 0
        var previewHeight = 0
        /**
         * Incremented by the first task of a queued frame and decremented in toss. isBusy treats 1
         * as full, so frames arriving meanwhile are returned to the camera unprocessed.
         */
        val pendingFrames = AtomicInteger(0)
        /**
         * Insertion order decides which handler gets the first chance at each frame, and
         * registering the same handler twice keeps one entry. register and dispatch lock this set.
         */
        val frameHandlers: MutableSet<FrameHandler> = LinkedHashSet()

        /**
         * Single worker and unbounded queue, so tasks run strictly in submission order and
         * handlers never run in parallel. DiscardPolicy means work submitted after shutdown is
         * dropped silently. A new one replaces it when the view is attached again.
         */
        var executor = newExecutor()

        /**
         * Builds a replacement executor with the same single-thread, discard-on-shutdown setup.
         */
        fun newExecutor() = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadFactory {
            val thread = Thread(it)
            thread.name = "FRAME_DISPATCHER"
            thread
        }, ThreadPoolExecutor.DiscardPolicy())

        @Synchronized
        fun clearPreviewCallback() {
            setPreviewCallback(null)
        }

        /**
         * Detaches the callback while the size changes, so no frame is handled with stale
         * dimensions. It then reattaches the callback and hands the camera two empty buffers of
         * the new size.
         */
        @Synchronized
        fun configure(previewWidth: Int, previewHeight: Int) {
            setPreviewCallbackSync(null)
            this.previewWidth = previewWidth
            this.previewHeight = previewHeight
            setPreviewCallbackSync(this)

            // put 2 blank frame buffers into the camera
            addFrameBuffer(allocateFrameBuffer(previewWidth, previewHeight))
            addFrameBuffer(allocateFrameBuffer(previewWidth, previewHeight))
        }

        /**
         * Synchronized with configure, so a size change cannot interleave with queuing a frame.
         */
        @Synchronized
        override fun onPreviewFrame(bytes: ByteArray?, camera: Camera) {
            if (bytes == null) {
                return
            }
            // The buffer is given straight back through emitFrame so the camera can refill it.
            if (isBusy()) {
                emitFrame(bytes)
                logger.logDebug("Camera", "Frame rejected - too many frames in processing")
                return
            }
            synchronized(frameHandlers) {
                queueFrame(bytes)
            }
        }

        /**
         * All handler tasks of one frame share handled. Because they run one after another on the
         * single worker, a task only calls its handler while every earlier handler has returned
         * false.
         */
        private fun submitToHandler(
            handled: AtomicBoolean,
            frameHandler: FrameHandler,
            bytes: ByteArray,
            previewWidth: Int,
            previewHeight: Int,
            displayOrientation: Int,
            finderRect: Rect?,
            previewRect: RectF?
        ) {
            if (!executor.isShutdown) {
                try {
                    executor.execute {
                        if (handled.get()) {
                            return@execute
                        }
                        handled.set(
                            frameHandler.handle(
                                FrameHandler.Frame(
                                    bytes,
                                    previewWidth,
                                    previewHeight,
                                    displayOrientation,
                                    finderRect,
                                    previewRect,
                                    finderHorizontalPadding,
                                    finderVerticalPadding
                                )
                            )
                        )
                    }
                } catch (exc: Exception) {
                    logger.logException(exc)
                }
            }
        }

        /**
         * Queues the frame as an increment task followed by a processing task. The pending count
         * therefore rises only when the worker reaches the frame, not when the camera delivers it.
         */
        private fun queueFrame(frameBytes: ByteArray) {
            if (executor.isShutdown) {
                return
            }
            try {
                executor.execute {
                    logger.flush()
                    pendingFrames.incrementAndGet()
                }
                executor.execute {
                    val handled = AtomicBoolean(false)
                    val previewWidth = previewWidth
                    val previewHeight = previewHeight
                    // Front camera at 90 or 270 degrees is turned by 180: for example, 90 becomes
                    // 270.
                    val displayOrientation =
                        if (needsMirroring()) (displayOrientation + 180) % 360 else displayOrientation
                    var finderRect: Rect? = null
                    val cameraPreviewHost = cameraHost as CameraPreview

                    // Finder rectangle computation in the case if Finder is supported
                    var extractionRect = RectF(0f, 0f, 1f, 1f)
                    // Without parameters, the frame goes out with a null finder rectangle and the
                    // full-frame extraction rectangle.
                    cameraParameters?.let { params ->
                        val cameraSize = params.previewSize
                        val width: Int
                        val height: Int
                        // Orients the preview size to the display. At 90 degrees a 1280x720
                        // preview becomes width 720 and height 1280.
                        if (displayOrientation == 0 || displayOrientation == 180) {
                            width = max(cameraSize.width, cameraSize.height)
                            height = min(cameraSize.width, cameraSize.height)
                        } else {
                            height = max(cameraSize.width, cameraSize.height)
                            width = min(cameraSize.width, cameraSize.height)
                        }
                        val normalizedFinderRect =
                            computeFinderRect(width, height, cameraPreviewHost.scaleMode)
                        extractionRect =
                            computePreviewRect(width, height, cameraPreviewHost.scaleMode)
                        var rectangle: List<PointF>
                        if (normalizedFinderRect != null) {
                            val left = width.toFloat() * normalizedFinderRect.left
                            val right = width.toFloat() * normalizedFinderRect.right
                            val top = height.toFloat() * normalizedFinderRect.top
                            val bottom = height.toFloat() * normalizedFinderRect.bottom
                            val rect = Rect(
                                left.toInt(),
                                top.toInt(),
                                right.toInt(),
                                bottom.toInt()
                            )
                            finderRect = rect
                            // A finder mapped outside the frame or with no area, such as a right
                            // edge of 1300 in a 720-wide frame, drops the frame. The buffer is
                            // returned and the host's finder rectangle is not updated.
                            if (rect.left < 0 || rect.left > width || rect.top < 0 || rect.top > height || rect.right < 0 || rect.right > width || rect.bottom < 0 || rect.bottom > height || rect.width() <= 0 || rect.height() <= 0) {
                                logger.logDebug(
                                    "Camera",
                                    "Finder overlay layout does not fit to the Camera preview frame."
                                )
                                toss(frameBytes)
                                return@execute
                            }
                            // Corners run clockwise from top-left in 0..1 fractions. An empty list
                            // tells the host there is no finder.
                            rectangle = listOf(
                                PointF(
                                    normalizedFinderRect.left,
                                    normalizedFinderRect.top
                                ),
                                PointF(
                                    normalizedFinderRect.right,
                                    normalizedFinderRect.top
                                ),
                                PointF(
                                    normalizedFinderRect.right,
                                    normalizedFinderRect.bottom
                                ),
                                PointF(
                                    normalizedFinderRect.left,
                                    normalizedFinderRect.bottom
                                )
                            )
                        } else {
                            rectangle = emptyList()
                        }
                        cameraPreviewHost.setFinderRect(rectangle)
                    }

                    // Mirroring yields a new array for the handlers, while toss below returns the
                    // original camera buffer.
                    val bytes = if (cameraPreviewHost.cameraFacing === CameraFacing.FRONT)
                        mirrorFrame(frameBytes)
                    else
                        frameBytes
                    synchronized(frameHandlers) {
                        frameHandlers.forEach {
                            submitToHandler(
                                handled,
                                it,
                                bytes,
                                previewWidth,
                                previewHeight,
                                displayOrientation,
                                finderRect,
                                extractionRect
                            )
                        }
                    }

                    // Queued after the handler tasks on the same single thread, so it runs only
                    // once every handler for this frame has finished.
                    toss(frameBytes)
                }
            } catch (exc: Exception) {
                logger.logException(exc)
            }
        }

        /**
         * Queued behind the handler tasks. It lowers the pending count and returns the buffer, and
         * it does nothing once the executor is shut down.
         */
        private fun toss(frameBuffer: ByteArray) {
            if (executor.isShutdown) {
                return
            }
            try {
                executor.execute {
                    logger.flush()
                    pendingFrames.decrementAndGet()
                    emitFrame(frameBuffer)
                }
            } catch (exc: Exception) {
                logger.logException(exc)
            }
        }

        /**
         * NV21 uses 12 bits per pixel, so 1280x720 needs 1280*720*12/8 = 1,382,400 bytes.
         */
        private fun allocateFrameBuffer(width: Int, height: Int): ByteArray {
            val bits = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
            val bytes = width * height * bits / 8
            return ByteArray(bytes)
        }

        /**
         * Decodes the frame to a bitmap, flips it left-right at 0 or 180 degrees and top-bottom
         * otherwise, and encodes it again at the raw preview size. Both intermediate bitmaps are
         * recycled.
         */
        private fun mirrorFrame(frameBytes: ByteArray): ByteArray {
            val bitmap = YuvConverter.toBitmap(frameBytes, previewWidth, previewHeight, 0)
            val m = Matrix()
            if (displayOrientation == 0 || displayOrientation == 180) {
                m.preScale(-1f, 1f)
            } else {
                m.preScale(1f, -1f)
            }
            val dst =
                Bitmap.createBitmap(bitmap, 0, 0, previewWidth, previewHeight, m, true)
            val result =
                BitmapEncoder.encode(dst, previewWidth, previewHeight)
            bitmap.recycle()
            dst.recycle()
            return result
        }

        fun isBusy(): Boolean {
            return pendingFrames.get() >= 1
        }

        /**
         * Reads the camera info each time it is called. It is true only for a front camera at 90
         * or 270 degrees.
         */
        private fun needsMirroring(): Boolean {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraHost.cameraId, cameraInfo)
            return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && displayOrientation % 180 != 0
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : FrameHandler> getService(clazz: Class<T>): T? {
            logger.flush()
            val item = frameHandlers.firstOrNull { clazz == it.javaClass }
            return item as T?
        }

        override fun register(frameHandler: FrameHandler) {
            logger.flush()
            synchronized(frameHandlers) {
                frameHandlers.add(frameHandler)
            }
        }
    }

    /**
     * Maps the finder view, found in the grandparent, to 0..1 fractions of the displayed preview.
     * The finder's drawing rectangle is moved into grandparent coordinates, shrunk by its padding,
     * and shifted by the preview's overflow or letterbox. It returns null when there is no
     * grandparent, no id, no such view, or the view is not visible.
     */
    private fun computeFinderRect(
        previewWidth: Int,
        previewHeight: Int,
        scaleMode: ScaleMode
    ): RectF? {
        if (parent == null || parent.parent == null) {
            return null
        }

        val parent: ViewGroup = parent.parent as? ViewGroup ?: return null

        if (finderViewId == View.NO_ID) {
            return null
        }

        val finderView = parent.findViewById<View?>(finderViewId) ?: return null
        if (finderView.visibility != VISIBLE) {
            return null
        }

        val layoutWidth = parent.measuredWidth
        val layoutHeight = parent.measuredHeight
        val finderRect = Rect()
        finderView.getDrawingRect(finderRect)

        parent.offsetDescendantRectToMyCoords(
            finderView,
            finderRect
        )

        // apply padding of finder view
        var leftPadding = finderView.paddingLeft
        var topPadding = finderView.paddingTop
        var rightPadding = finderView.paddingRight
        var bottomPadding = finderView.paddingBottom
        // A FinderOverlayView's overlay paddings replace its ordinary view padding.
        if (finderView is FinderOverlayView) {
            val finderOverlayView = finderView
            leftPadding = finderOverlayView.overlayLeftPadding
            rightPadding = finderOverlayView.overlayRightPadding
            topPadding = finderOverlayView.overlayTopPadding
            bottomPadding = finderOverlayView.overlayBottomPadding
        }
        // Kotlin's indexed-assignment form of Rect.set(left, top, right, bottom).
        finderRect[finderRect.left + leftPadding, finderRect.top + topPadding, finderRect.right - rightPadding] =
            finderRect.bottom - bottomPadding

        // desired scale, height-based, width-based
        val heightScale = layoutHeight.toDouble() / previewHeight
        val widthScale = layoutWidth.toDouble() / previewWidth

        val scale: Double
        val displayedPreviewWidth: Int
        val displayedPreviewHeight: Int
        // FILL_IN takes the larger scale, so the preview covers the layout. The other mode takes
        // the smaller scale, making the shifts negative letterbox margins. Example FILL_IN: a
        // 1080x2160 layout and 720x1280 preview choose heightScale 1.6875. The displayed width is
        // 1215 and the shift is 67, so a finder left of 100 gives 167/1215=0.137.
        if (if (scaleMode == ScaleMode.FILL_IN) !(heightScale > widthScale) else heightScale > widthScale) {
            scale = widthScale
            displayedPreviewWidth = layoutWidth
            displayedPreviewHeight = (previewHeight * scale).toInt()
        } else {
            scale = heightScale
            displayedPreviewWidth = (previewWidth * scale).toInt()
            displayedPreviewHeight = layoutHeight
        }
        val horizontalShift = (displayedPreviewWidth - layoutWidth) / 2
        val verticalShift = (displayedPreviewHeight - layoutHeight) / 2
        val relativeFinderTop = ((verticalShift + finderRect.top).toFloat() / displayedPreviewHeight.toFloat()).coerceIn(
            0f,
            1f
        )
        val relativeFinderLeft = ((horizontalShift + finderRect.left).toFloat() / displayedPreviewWidth.toFloat()).coerceIn(
            0f,
            1f
        )
        val relativeFinderBottom =
            ((verticalShift + finderRect.bottom).toFloat() / displayedPreviewHeight.toFloat()).coerceIn(
                0f,
                1f
            )
        val relativeFinderRight =
            ((horizontalShift + finderRect.right).toFloat() / displayedPreviewWidth.toFloat()).coerceIn(
                0f,
                1f
            )
        return RectF(
            relativeFinderLeft,
            relativeFinderTop,
            relativeFinderRight,
            relativeFinderBottom
        )
    }

    /**
     * True when the finder and the preview are both landscape or square, or both portrait. &&
     * binds tighter than ||.
     */
    private fun isOrientationMatch(finder: View, previewSize: Size): Boolean {
        return finder.measuredWidth >= finder.measuredHeight &&
                previewSize.width >= previewSize.height ||
                finder.measuredWidth < finder.measuredHeight && previewSize.width < previewSize.height
    }

    /**
     * Does nothing when the index is unchanged or zoom is unsupported. Smooth zoom acts on the
     * camera at once, while the plain path only writes the parameters the caller commits.
     */
    private fun setZoomSafely(
        desiredZoomValue: Int,
        currentZoomValue: Int?,
        parameters: Camera.Parameters,
        cameraObject: Camera
    ) {
        if (currentZoomValue == null || desiredZoomValue != currentZoomValue) {
            if (parameters.isZoomSupported) {
                if (parameters.isSmoothZoomSupported) {
                    cameraObject.startSmoothZoom(desiredZoomValue)
                } else {
                    parameters.zoom = desiredZoomValue
                }
            }
        }
    }

    /**
     * Stores the factor so refreshPreview reapplies it, then applies it on the view's thread.
     * While detached, getHandler is null and the value is only stored.
     */
    fun setAbsoluteZoomValue(absoluteZoomValue: Float) {
        this.absoluteZoomValue = absoluteZoomValue
        getHandler()?.post {
            camera?.let { cameraObject ->
                try {
                    val parameters = cameraObject.parameters
                    val zoomRatios = parameters.zoomRatios
                    val currentZoomValue: Int? = parameters.zoom

                    val startZoomValue = zoomRatios[0] / 100
                    val endZoomValue = zoomRatios[parameters.maxZoom] / 100
                    val desiredZoomLevel = this.absoluteZoomValue * 100

                    val desiredZoomIndex =
                        findZoomIndex(startZoomValue, endZoomValue, parameters, zoomRatios, desiredZoomLevel)
                    if (currentZoomValue == null || desiredZoomIndex != currentZoomValue) {
                        if (parameters.isZoomSupported) {
                            if (parameters.isSmoothZoomSupported) {
                                cameraObject.startSmoothZoom(desiredZoomIndex)
                            } else {
                                parameters.zoom = desiredZoomIndex
                            }

                            // The zoom task's callback commits the camera's current parameters
                            // after it finishes.
                            createZoomTask(desiredZoomIndex).run {
                                callback = Runnable { setCameraParametersSync(cameraObject.parameters) }
                                start()
                            }
                        }
                    }
                } catch (e: RuntimeException) {
                    logger.logDebug("Camera", "getCameraParameters(). Could not work with camera parameters.")
                }
            }
        }
    }

    fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        this.autoFocusOnTouch = autoFocusOnTouch
    }

    fun setAutofocusCallback(callback: AutofocusCallback?) {
        logger.flush()
        autofocusCallback = callback ?: AutofocusCallback.noOpCallback
    }

    fun setCameraModule(cameraModule: CameraFacing) {
        (cameraHost as CameraPreview).cameraFacing = cameraModule
    }

    fun setCameraOpenCallback(callback: Actions?) {
        logger.flush()
        cameraOpenCallback = callback ?: Actions.voidAction
    }

    fun setCaptureCallback(captureCallback: Task) {
        logger.flush()
        (cameraHost as CameraPreview).setShutterCallback { captureCallback.execute() }
    }

    fun setFinderViewId(finderViewId: Int) {
        this.finderViewId = finderViewId
    }

    fun setNormalizedZoomValue(normalizedZoomValue: Float) {
        setOpticalZoomLevel(normalizedZoomValue)
    }

    /**
     * Stores the level so refreshPreview reapplies it, and converts it to a truncated index of
     * maxZoom. A zoom task starts only when that index differs from the current one.
     */
    fun setOpticalZoomLevel(opticalZoomLevel: Float) {
        this.opticalZoomLevel = opticalZoomLevel
        getHandler()?.post {
            camera?.let { cameraObject ->
                try {
                    val parameters = cameraObject.parameters
                    val currentZoomValue = parameters.zoom
                    val desiredZoomValue = (parameters.maxZoom * this.opticalZoomLevel).toInt()
                    if (desiredZoomValue != currentZoomValue) {
                        createZoomTask(desiredZoomValue).run {
                            callback = Runnable { setCameraParametersSync(cameraObject.parameters) }
                            start()
                        }
                    }
                } catch (e: RuntimeException) {
                    logger.logDebug("Camera", "getCameraParameters(). Could not work with camera parameters.")
                }
            }
        }
    }

    fun setOpticalZoomRange(zoomRange: ZoomRange) {
        // An unset level of -1 is below any non-negative minimum, so this call sets the zoom to
        // the range minimum.
        this.zoomRange = zoomRange
        // Sanitize current optical zoom level according to desired range.
        if (opticalZoomLevel < zoomRange.minZoomRatio) {
            setOpticalZoomLevel(zoomRange.minZoomRatio)
        }
        if (opticalZoomLevel > zoomRange.maxZoomRatio) {
            setOpticalZoomLevel(zoomRange.maxZoomRatio)
        }
    }

    fun setShutterSound(hasSound: Boolean) {
        logger.flush()
        // Runs on the view's thread and only when a camera is attached and the camera reports that
        // the sound can be disabled. Failures are logged.
        getHandler()?.post {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(cameraHost.cameraId, cameraInfo)
            val cameraObject = camera
            if (cameraObject != null && cameraInfo.canDisableShutterSound) {
                try {
                    cameraObject.enableShutterSound(hasSound)
                } catch (e: RuntimeException) {
                    Log.e("CameraView", "Could not work with camera?", e)
                }
            }
        }
    }

    /**
     * Centers the outline inside the finder by giving it equal margins on opposite sides. Example:
     * a finder 1080 wide with a width scale of 0.8 gives an effective width of 864 and a margin of
     * 108 on each side. The outline's layout params must be FrameLayout.LayoutParams, or the cast
     * throws.
     */
    private fun layoutFinderOverlay(finder: View, outline: View, previewSize: Size) {
        var previewSizeModified = previewSize
        val display = display ?: return
        val rotation = display.rotation
        // When the display is rotated and the finder and preview orientations disagree, the
        // preview size is swapped before scaling.
        if (LayoutScaling.isRotated(
                context,
                rotation
            ) && !isOrientationMatch(finder, previewSizeModified)
        ) {
            previewSizeModified = Size(previewSize.height, previewSize.width)
        }
        val scales = when ((cameraHost as CameraPreview).scaleMode) {
            ScaleMode.FIT_IN -> LayoutScaling.fitScale(finder, previewSizeModified)
            ScaleMode.FILL_IN -> LayoutScaling.fillScale(finder, previewSizeModified)
        }

        val finderWidth = finder.measuredWidth
        val finderHeight = finder.measuredHeight
        val effectiveFinderWidth = (scales.first * finderWidth).toFloat()
        val effectiveFinderHeight = (scales.second * finderHeight).toFloat()
        val layoutParams = outline.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = ((finderWidth - effectiveFinderWidth) / 2).toInt()
        layoutParams.rightMargin = layoutParams.leftMargin
        layoutParams.topMargin = ((finderHeight - effectiveFinderHeight) / 2).toInt()
        layoutParams.bottomMargin = layoutParams.topMargin
        outline.layoutParams = layoutParams
    }

    /**
     * Passes the preview size in display orientation to a finder that implements SizeListener. The
     * finder is searched in the grandparent, then one level higher.
     */
    private fun updateFinderSize(size: Camera.Size) {
        if (parent == null || parent.parent == null) {
            return
        }
        if (finderViewId == View.NO_ID) {
            return
        }

        var finderContainer: ViewGroup? = parent.parent as? ViewGroup ?: return
        var finder = finderContainer?.findViewById<View?>(finderViewId)
        if (finder == null) {
            //增加i安全性，如果上一级没有找到那么再往上一级找
            finderContainer = finderContainer?.parent as? ViewGroup ?: return
            finder = finderContainer.findViewById(finderViewId)
            if (finder == null) {
                return
            }
        }
        if (finder !is SizeListener) {
            return
        }
        val previewWidth: Int
        val previewHeight: Int
        // At 0 or 180 degrees, the longer side becomes the width: 720x1280 gives 1280x720. At 90
        // or 270 degrees the shorter side does: 1280x720 gives 720x1280.
        if (displayOrientation == 0 || displayOrientation == 180) {
            val width = minOf(size.width, size.height)
            previewWidth = if (width == size.width) size.height else size.width
            previewHeight = width
        } else {
            val height = minOf(size.width, size.height)
            previewWidth = height
            previewHeight = if (height == size.width) size.height else size.width
        }
        (finder as SizeListener).onSizeChanged(
            previewWidth,
            previewHeight,
            (cameraHost as CameraPreview).scaleMode
        )
    }

    /**
     * Lays out the first FinderMarker child of the grandparent. This camera view is passed as the
     * finder, so margins are based on this view's measured size.
     */
    private fun positionFinder(previewSize: Size) {

        (parent?.parent as? ViewGroup)?.run {

            children
                .find { it is FinderMarker }
                ?.run {
                    layoutFinderOverlay(this@CwacCameraView, this, previewSize)
                }
        }
    }

    /**
     * Stroke style makes the tap marker an outline. The finder paddings are read once here because
     * they are final fields.
     */
    init {
        paint.color = resources.getColor(android.R.color.white)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.getDimension(Dimens.strokeWidth)
        paint.isAntiAlias = true
        finderHorizontalPadding = context.resources
            .getDimensionPixelSize(Dimens.finderHorizontalPadding)
        finderVerticalPadding = context.resources
            .getDimensionPixelSize(Dimens.finderVerticalPadding)
    }
}
