/*
 * Draws the detected document outline over a camera preview, with spring-animated corners and an
 * auto-snap progress stroke traced along the outline. Detection frames arrive through
 * detectionResultListener and are posted to the UI thread. setDetectionResult picks the paints for
 * the status and maps the points through polygonMapper into targetCoords. Eight spring animations
 * then move polygonCoords toward those targets. An endlessly repeating idle animator rebuilds
 * polygonPath and progressPath from polygonCoords and redraws on every tick while the view is
 * visible. The snap and progress animators only change currentAnimatedValue, which sets how much
 * of the outline the progress stroke covers.
 */
package io.gallero.sdk.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposePathEffect
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import autosnap.AutoSnapProgressListener
import autosnap.ProgressAnimatorListener
import autosnap.SnapAnimatorListener
import camera.Result
import detection.PreviewDetector
import dimens.Dimens
import io.gallero.sdk.core.contourdetector.DetectionStatus
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import overlay.DetectionOverlay
import polygon.PolygonModel
import styleable.StyleableIds

/**
 * Both a detection overlay and an auto-snap progress listener, so the preview pipeline and the
 * auto-snap logic each drive it through their own interface.
 */
open class PolygonView constructor(context: Context, attrs: AttributeSet?) : View(context, attrs),
    AutoSnapProgressListener, DetectionOverlay {

    companion object {
        /**
         * One idle cycle. Its animated value is never read; the animator only serves as a steady
         * redraw tick.
         */
        private const val IDLE_ANIMATION_DURATION = 1000L
        /**
         * Duration of the final 900 to 1000 step of the progress stroke, run by progressAnimator.
         */
        private const val PROGRESS_ANIMATION_STOPPING_DURATION = 3000L
    }

    private var detectionStatus = DetectionStatus.ERROR_NOTHING_DETECTED
    private var drawShadows = false

    /** Polygon points which should be detected at the current frame  */
    private var polygonPoints: List<PointF> = emptyList()

    private var drawFill = false
    private var fillEnabled = false
    private var fillOkEnabled = false
    /**
     * Assigned only in setDetectionResult, before hasPolygon can become true, so onDraw reads it
     * only after it is set.
     */
    private lateinit var currentFillPaint: Paint
    private lateinit var currentStrokePaint: Paint
    private var hasPolygon = false
    /**
     * While true, incoming frames are dropped. resetAnimation clears it.
     */
    internal var detectionLocked = false
    /**
     * Progress in thousandths of the outline's length: 0 draws no progress stroke and 1000 draws
     * the whole perimeter.
     */
    private var currentAnimatedValue = 0
    /**
     * Current animated corners as flat x,y pairs in view coordinates. The springs write into this
     * array through CoordinateProperty, and every path rebuild reads from it.
     */
    private var polygonCoords = floatArrayOf(
        0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f
    )
    /**
     * Spring destinations in the same x,y layout as polygonCoords. updatePolygon fills it from
     * each new detected polygon.
     */
    private var targetCoords = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val strokePaintOk = Paint()
    private val fillPaintOk = Paint()
    private val autoSnapProgressPaint = Paint()
    /**
     * Kept so updatePath can combine the rounded corners with the dash effect of the progress
     * stroke.
     */
    private var cornerEffect = CornerPathEffect(0f)
    private val polygonPath = Path()
    private val progressPath = Path()
    private val polygonMapper = PolygonModel()
    private val idleAnimator = ValueAnimator.ofInt(1000)

    /**
     * Turning progress off cancels both running progress animators, so the stroke stops advancing
     * at once.
     */
    var autoSnapProgressEnabled: Boolean = true
        set(value) {
            if (!value) {
                snapAnimator.cancel()
                progressAnimator.cancel()
            }
            field = value
        }

    /**
     * Counts up to 900. runSnapAnimation sets its duration on each run.
     */
    private val snapAnimator = ValueAnimator.ofInt(900)
        .apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { onSnapAnimationUpdate(it) }

            addListener(SnapAnimatorListener(this@PolygonView))
        }
    /**
     * Continues the progress from 900 to 1000, slowing down toward the end.
     */
    internal val progressAnimator = ValueAnimator.ofInt(900, 1000)
        .apply {
            interpolator = DecelerateInterpolator()
            duration = PROGRESS_ANIMATION_STOPPING_DURATION
            addUpdateListener { onProgressAnimationUpdate(it) }

            addListener(ProgressAnimatorListener(this@PolygonView))
        }

    /**
     * Entry point for detection results from the preview detector.
     */
    val detectionResultListener = PreviewDetector.DetectionResultListener {
        onFrameResult(it)
    }

    /**
     * One spring per coordinate, eight in all, each animating one element of polygonCoords.
     */
    var animators : List<SpringAnimation>

    init {
        idleAnimator.apply {
            duration = IDLE_ANIMATION_DURATION
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener { onIdleAnimationUpdate(it) }
        }

        // The index from mapIndexed ties each spring to one coordinate slot, and each spring
        // starts with that slot's initial target.
        animators = polygonCoords
            .mapIndexed { index, _ -> SpringAnimation(this, CoordinateProperty(index), targetCoords[index]) }
            .onEach { springAnimator ->
                springAnimator
                    .spring
                    .apply {
                        // A damping ratio below 1 lets the corners overshoot slightly before they
                        // settle.
                        setStiffness(300f)
                        setDampingRatio(0.9f)
                    }
            }

        initPaints(context, attrs)
    }

    /**
     * Runs on every idle tick. It rebuilds the path from whatever values the springs have written
     * and invalidates the view, so corner movement and progress changes show up on screen.
     */
    private fun onIdleAnimationUpdate(it: ValueAnimator) {
        if (visibility == View.VISIBLE) {
            updatePath(polygonCoords, currentAnimatedValue)
            invalidate()
        }
    }

    /**
     * Stores the progress and rebuilds the paths but does not invalidate. The next idle tick makes
     * the change visible.
     */
    private fun onSnapAnimationUpdate(it: ValueAnimator) {
        if (visibility == View.VISIBLE && autoSnapProgressEnabled) {
            currentAnimatedValue = it.animatedValue as Int
            updatePath(polygonCoords, currentAnimatedValue)
        }
    }

    /**
     * Always returns false, whether or not the frame is used.
     */
    private fun onFrameResult(result: Result<out PreviewDetector.DetectionFrameResult, *>): Boolean {
        // Frame data is read from the value of a Result.Success. Frames are dropped while
        // detectionLocked is set, and the update is posted so view state only changes on the UI
        // thread.
        if (result is Result.Success && !detectionLocked) {
            val frame = result.value
            post { postDetectedFrame(frame) }
        }

        return false
    }

    private fun postDetectedFrame(detectedFrame: PreviewDetector.DetectionFrameResult) {
        setDetectionResult(detectedFrame.status, detectedFrame.rotation, detectedFrame.polygon)
    }

    /**
     * The callbacks below may arrive off the UI thread, so each one posts its work to the view
     * instead of changing state directly.
     */
    override fun onSnapFinished() {
        resetAsync()
    }

    override fun resetWithAnimation() {
        resetAsync()
    }

    override fun startSnapAnimation(duration: Long) {
        post { runSnapAnimation(duration) }
    }

    fun resetAsync() {
        post { resetAnimation() }
    }

    /**
     * Unlocks detection, stops both progress animators and zeroes the progress. progressPath is
     * not cleared here; the next updatePath call sees a value of 0 and rewinds it.
     */
    private fun resetAnimation() {
        detectionLocked = false
        snapAnimator.cancel()
        progressAnimator.cancel()
        currentAnimatedValue = 0
        invalidate()
    }

    /**
     * A request is ignored while either progress animator is running or while progress is
     * disabled, so repeated snap triggers do not restart the stroke.
     */
    private fun runSnapAnimation(duration: Long) {
        if (snapAnimator.isRunning || progressAnimator.isRunning || !autoSnapProgressEnabled) {
            return
        }

        snapAnimator.duration = duration

        snapAnimator.start()
    }

    private fun onProgressAnimationUpdate(it: ValueAnimator) {
        if (visibility == View.VISIBLE && autoSnapProgressEnabled) {
            currentAnimatedValue = it.animatedValue as Int
            updatePath(polygonCoords, currentAnimatedValue)
        }
    }

    /**
     * Sets default colours, widths and corner rounding from the dimension resources.
     * readAttributes then overrides them with any values given in layout XML.
     */
    private fun initPaints(
        context: Context,
        attrs: AttributeSet?,
    ) {
        @SuppressLint("PrivateResource")
        val effect = CornerPathEffect(resources.getDimension(Dimens.polygonCornerRadius))
        cornerEffect = CornerPathEffect(resources.getDimension(Dimens.polygonCornerRadius))
        @SuppressLint("PrivateResource")
        val strokeWidth = resources.getDimension(Dimens.polygonStrokeWidth)
        strokePaint.apply {
            isAntiAlias = true
            color = Color.WHITE
            pathEffect = effect
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.SQUARE
        }

        fillPaint.apply {
            color = Color.GREEN
            style = Paint.Style.FILL
        }

        strokePaintOk.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
            pathEffect = effect
        }

        fillPaintOk.apply {
            color = Color.GREEN
            style = Paint.Style.FILL
            pathEffect = effect
        }

        autoSnapProgressPaint.apply {
            @SuppressLint("PrivateResource")
            this.strokeWidth = resources.getDimension(Dimens.autoSnapProgressStrokeWidth)
            color = Color.WHITE
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }

        polygonPoints = emptyList()
        attrs?.let { readAttributes(context, it) }
    }

    /**
     * The idle redraw loop runs only while the view is attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        idleAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        idleAnimator.cancel()
    }

    /**
     * Draws the fill first so the stroke sits on top of it. The progress stroke is drawn last,
     * over the outline. Nothing is drawn while there is no polygon.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasPolygon) {
            if (drawFill) {
                canvas.drawPath(polygonPath, currentFillPaint)
            }
            canvas.drawPath(polygonPath, currentStrokePaint)
            canvas.drawPath(progressPath, autoSnapProgressPaint)
        }
    }

    /**
     * The mapper needs the current view size to map polygon points into view coordinates.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The mapper needs the current view size to map polygon points into view coordinates.
        polygonMapper.setViewBounds(
            0, 0, w, h
        )
    }

    /**
     * When no polygon was shown before, the current coordinates jump straight to the new points,
     * so the corners appear in place instead of springing in from stale positions. Later polygons
     * only move the targets, and the springs glide toward them.
     */
    private fun updatePolygon(newPolygon: List<PointF>) {
        if (!hasPolygon) {
            polygonMapper.toCoordinates(newPolygon, polygonCoords)
        }

        hasPolygon = true
        polygonMapper.toCoordinates(newPolygon, targetCoords)

        for ((idx, animator) in animators.withIndex()) {
            animator.animateToFinalPosition(targetCoords[idx])
        }
    }

    /**
     * Fill is enabled only when fillColor is non-zero. The OK fill and OK stroke fall back to the
     * normal colours, so leaving out the OK attributes makes both states look alike. Unlike
     * setFillColor, fill colours from XML are used with their alpha unchanged.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PolygonView)
        try {
            typedArray.apply {
                fillEnabled = getColor(StyleableIds.PolygonView_fillColor, 0) != 0
                fillPaint.color = getColor(StyleableIds.PolygonView_fillColor, 0)
                strokePaint.color = getColor(StyleableIds.PolygonView_strokeColor, Color.WHITE)
                fillOkEnabled =
                    getColor(StyleableIds.PolygonView_fillColorOK, fillPaint.color) != 0
                val fillOkColor = getColor(StyleableIds.PolygonView_fillColorOK, fillPaint.color)
                fillPaintOk.color = fillOkColor
                val strokeOkColor = getColor(StyleableIds.PolygonView_strokeColorOK, strokePaint.color)
                strokePaintOk.color = strokeOkColor
                val cornerRadius =
                    getDimension(
                        StyleableIds.PolygonView_cornerRadius,
                        this@PolygonView.resources.getDimension(Dimens.polygonCornerRadius)
                    )
                val effect = CornerPathEffect(cornerRadius)
                cornerEffect = effect

                strokePaintOk.pathEffect = effect
                fillPaintOk.pathEffect = effect
                fillPaint.pathEffect = effect
                strokePaint.pathEffect = effect
                autoSnapProgressPaint.pathEffect = effect

                val strokeWidth = getDimension(
                    StyleableIds.PolygonView_strokeWidth,
                    this@PolygonView.resources.getDimension(Dimens.polygonStrokeWidth)
                )
                val progressStrokeWidth = getDimension(
                    StyleableIds.PolygonView_autoSnapProgressStrokeWidth,
                    this@PolygonView.resources.getDimension(Dimens.autoSnapProgressStrokeWidth)
                )
                val progressStrokeColor =
                    getColor(StyleableIds.PolygonView_autoSnapProgressStrokeColor, autoSnapProgressPaint.color)
                autoSnapProgressPaint.strokeWidth = progressStrokeWidth
                autoSnapProgressPaint.color = progressStrokeColor

                strokePaint.strokeWidth = strokeWidth
                strokePaintOk.strokeWidth = strokeWidth

                // applyShadows runs last because it depends on the fill flags read above.
                drawShadows = getBoolean(StyleableIds.PolygonView_drawShadows, false)

                applyShadows(drawShadows)
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setAutoSnappingProgressStrokeColor(color: Int) {
        autoSnapProgressPaint.color = color
        postInvalidate()
    }

    fun setAutoSnappingProgressStrokeWidth(width: Int) {
        autoSnapProgressPaint.strokeWidth = width.toFloat()
        postInvalidate()
    }

    /**
     * Also replaces cornerEffect, so the next progress dash is combined with the new radius.
     */
    fun setCornerRadius(radius: Int) {
        val cornerEffect = CornerPathEffect(radius.toFloat())
        strokePaintOk.pathEffect = cornerEffect
        fillPaintOk.pathEffect = cornerEffect
        fillPaint.pathEffect = cornerEffect
        strokePaint.pathEffect = cornerEffect
        this.cornerEffect = cornerEffect
        autoSnapProgressPaint.pathEffect = cornerEffect
        postInvalidate()
    }

    fun setDrawShadows(newValue: Boolean) {
        drawShadows = newValue

        applyShadows(newValue)
        postInvalidate()
    }

    /**
     * A colour of 0 turns the fill off. The alpha is scaled to 20%: an opaque colour with alpha
     * 255 becomes 51. Shadows are recomputed because the fill state decides whether they are
     * allowed.
     */
    fun setFillColor(color: Int) {
        fillEnabled = (color != 0)

        fillPaint.color =
            Color.argb((0.2 * Color.alpha(color)).toInt(), Color.red(color), Color.green(color), Color.blue(color))

        applyShadows(drawShadows)
        postInvalidate()
    }

    /**
     * Same as setFillColor, but for the fill used when the detection status is OK.
     */
    fun setFillColorOK(color: Int) {
        fillOkEnabled = (color != 0)

        fillPaintOk.color =
            Color.argb((0.2 * Color.alpha(color)).toInt(), Color.red(color), Color.green(color), Color.blue(color))

        applyShadows(drawShadows)
        postInvalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        postInvalidate()
    }

    fun setStrokeColorOK(color: Int) {
        strokePaintOk.color = color
        postInvalidate()
    }

    fun setStrokeWidth(width: Int) {
        strokePaint.strokeWidth = width.toFloat()
        strokePaintOk.strokeWidth = width.toFloat()
        postInvalidate()
    }

    /**
     * A stroke gets a black glow of radius 35 with no offset only when shadows are requested, the
     * platform is API 26 or later, and the matching fill is off. In every other case the shadow is
     * cleared.
     */
    private fun applyShadows(drawShadows: Boolean) {
        val canUseShadows = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        if (fillEnabled || !drawShadows || !canUseShadows) {
            strokePaint.clearShadowLayer()
        } else {
            strokePaint.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        }

        if (fillOkEnabled || !drawShadows || !canUseShadows) {
            strokePaintOk.clearShadowLayer()
        } else {
            strokePaintOk.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        }
    }

    /**
     * Builds a closed path through the coordinate pairs, then reuses it for the progress stroke
     * with a dash as long as the progress fraction of the perimeter. The gap is a full perimeter,
     * so only one dash is visible. For example, a 2000 px perimeter at value 450 shows a 900 px
     * dash starting at the first corner.
     */
    private fun updatePath(coords: FloatArray, maxLength: Int) {
        polygonPath.rewind()
        polygonPath.moveTo(coords[0], coords[1])
        for (i in 2 until coords.size step 2) {
            polygonPath.lineTo(coords[i], coords[i + 1])
        }
        polygonPath.close()
        val pathMeasure = PathMeasure(polygonPath, false)
        val pathLength = pathMeasure.length
        progressPath.rewind()
        val lengthProgress = maxLength / 1000f
        // With no progress, progressPath stays empty after the rewind above, so onDraw draws no
        // progress stroke.
        if (maxLength > 0) {
            progressPath.addPath(polygonPath)
            val dashEffect = DashPathEffect(floatArrayOf(lengthProgress * pathLength, pathLength), 0f)
            autoSnapProgressPaint.pathEffect = ComposePathEffect(dashEffect, cornerEffect)
            progressPath.rLineTo(0f, 0f)
        }
    }

    /**
     * Chooses the OK or the normal paints and fill flag from the status. The rotation is set on
     * the mapper before the points are mapped. An empty polygon hides the overlay but keeps the
     * last coordinates, and the next non-empty polygon then snaps into place through
     * updatePolygon.
     */
    fun setDetectionResult(detectionStatus: DetectionStatus, rotation: Int, polygon: List<PointF>) {
        this.detectionStatus = detectionStatus
        currentFillPaint = if (detectionStatus == DetectionStatus.OK) fillPaintOk else fillPaint
        currentStrokePaint = if (detectionStatus == DetectionStatus.OK) strokePaintOk else strokePaint
        drawFill = if (detectionStatus == DetectionStatus.OK) fillOkEnabled else fillEnabled

        polygonMapper.setRotation(rotation)
        polygonPoints = polygon
        if (polygon.isEmpty()) {
            hasPolygon = false
        } else {
            updatePolygon(polygon)
        }
    }

    /**
     * Lets a SpringAnimation read and write one slot of polygonCoords. The index is part of the
     * property name, so each of the eight properties gets its own name.
     */
    class CoordinateProperty(private val index: Int) : FloatPropertyCompat<PolygonView>("coordinate$index") {
        override fun getValue(view: PolygonView) =
            view.polygonCoords[index]

        override fun setValue(view: PolygonView, value: Float) {
            view.polygonCoords[index] = value
        }
    }
}
