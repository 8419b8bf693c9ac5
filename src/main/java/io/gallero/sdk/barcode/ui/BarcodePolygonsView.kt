/*
 * Draws animated outlines around barcodes found in camera frames, with an optional tappable view
 * per barcode, over the preview. Frame results arrive through barcodesResultHandler, where
 * onFrameResult refreshes a map of recently seen codes that expire after a short time. It then
 * posts updatePolygons to the UI thread, which builds or reuses one PolygonItem per code,
 * normalises its corners, styles its paints and gives it spring animations. An endless
 * ValueAnimator, running while the view is attached, rebuilds each item's path from its animated
 * corners on every frame and then invalidates, so onDraw paints the current shapes. frameWidth and
 * frameHeight must be set before any result is processed, and taps are matched against each path's
 * bounding box.
 */
package io.gallero.sdk.barcode.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import barcode.BarCodeItem
import barcode.BarCodeResultList
import camera.FrameHandler
import camera.Result
import common.R as CommonR
import polygon.PolygonModel
import kotlinx.coroutines.launch
import overlay.OverlayLayer
import polygons.DisplayMode
import frames.ViewFrameHandler
import polygons.barCodeItemComparator
import scanner.BarcodesResultHandler
import scanner.R

/**
 * View that is used to display detected barcodes when you need to show the detected polygons.
 *
 * The polygons for the detected barcodes will be scaled properly so that they display well on the same region of interest (ROI).
 *
 * Highlighting barcodes
 *
 * You can decide which barcodes are highlighted by implementing your own [BarcodeHighlightDelegate]:
 * ```
 * class CustomBarcodeHighlightDelegate: BarcodeHighlightDelegate {
 *   override fun isHighlighted(barcodeItem: BarCodeItem): Boolean {
 *     return barcodeItem.format == BarcodeFormat.QR_CODE
 *   }
 * }
 *
 * barcodePolygonsView.barcodeHighlightDelegate = CustomBarcodeHighlightDelegate()
 * ```
 *
 */
class BarcodePolygonsView : FrameLayout, OverlayLayer {

    /**
     * Rotation that can be used to get the view in sync with the camera.
     * */
    var orientation: Int = 0

    /**
     * Width of the processed camera frame.
     */
    var frameWidth: Int = 0

    /**
     * Height of the processed camera frame.
     */
    var frameHeight: Int = 0

    /**
     * Used only as a per-frame ticker: its values are ignored and each update callback runs
     * onAnimationFrame. It is created on attach and cancelled on detach.
     */
    private var animator: ValueAnimator? = null

    /**
     * Its enabled flag is the backing store for processingEnabled.
     */
    val frameHandler: FrameHandler = ViewFrameHandler(this)

    /**
     * Whether [BarcodePolygonsView] should handle new frame data to render
     * polygons around detected barcodes.
     */
    var processingEnabled: Boolean
        get() = frameHandler.isEnabled
        set(value) {
            // Writes through to the handler, so the view keeps no separate copy of the flag.
            frameHandler.isEnabled = value
        }

    /**
     * List of [BarCodeItem]s for which polygons will be displayed.
     */
    private var items: List<PolygonItem> = emptyList()

    /**
     * Actively used views.
     */
    private val itemViews = mutableListOf<View?>()

    /**
     * A mapping of recently identified barcodes and time, when they were identified
     * (to ensure we have continuous visibility, even when barcode is not detected momentarily).
     */
    private val timestamps: MutableMap<BarCodeItem, Long> = sortedMapOf(Comparator<BarCodeItem>(barCodeItemComparator))

    /**
     * Style of polygons, which will be drawn along with barcodes.
     */
    private var polygonStyle: BarcodePolygonStyle =
        BarcodePolygonStyle(true, true, true, 0f, 2f, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, true)

    /**
     * Style of the texts (content and barcode type), for the displayed barcodes.
     */
    private var textStyle: BarcodeTextViewStyle =
        BarcodeTextViewStyle(
            textColor = Color.WHITE,
            textHighlightedColor = Color.BLACK,
            textContainerColor = Color.BLACK,
            textContainerHighlightedColor = Color.WHITE,
            textFormat = DisplayMode.CODE_AND_TYPE
        )

    /**
     * Fixed bounds within which polygons will be drawn.
     */
    private val polygonMapper = PolygonModel()

    /**
     * View bounds (also equals to camera view bounds).
     */
    var viewBounds = Rect()

    /**
     * Listener for clicks on detected barcode polygons.
     */
    var polygonValueClickListener: PolygonClickListener? = null

    /**
     * Delegate that applies custom [BarcodeTextViewStyle] and [BarcodePolygonStyle] attributes
     * to each displayed barcode.
     */
    var barcodeAppearanceDelegate: BarcodeAppearanceDelegate = DefaultBarcodeStyleProvider()

    /**
     * Delegate that defines which barcodes are highlighted
     */
    var barcodeHighlightDelegate: BarcodeHighlightDelegate? = null

    /**
     * Factory that can create and return [View]s, that will be used
     * to display additional barcode info (over polygons).
     */
    var barcodeItemViewFactory: BarcodeItemViewFactory? = BarcodeButtonFactory(this)

    /**
     * Binder that is used to format and fill [View]s, created by [barcodeItemViewFactory],
     * with the barcode contents.
     */
    var barcodeItemViewBinder: BarcodeItemViewBinder? = BarcodeTextBinder()

    /**
     * Defines where in barcode polygon will each [barcodeItemView], which is used to display
     * contents of the barcode, will be placed.
     */
    var barcodeItemPositionHandler: BarcodeItemPositionHandler? = BottomAlignedItemViewPositionHandler()

    /**
     * The only constructor; with null attrs the styles keep their field-initializer defaults.
     */
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A FrameLayout skips onDraw by default, so without this the polygons would never be
        // painted.
        setWillNotDraw(false)
        if (attrs != null) {
            readStyleAttributes(context, attrs)
        }
    }

    /**
     * Replaces both default styles with values from XML, using fallbacks for any attribute that is
     * absent.
     */
    private fun readStyleAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarcodePolygonsView)
        try {
            val fillColor = typedArray.getColor(R.styleable.BarcodePolygonsView_fillColor, Color.WHITE)
            // A fill color whose int value is 0 turns the fill off; the WHITE default keeps it on.
            // The highlighted fill below follows the same rule.
            val useFill = fillColor != 0
            val strokeColor = typedArray.getColor(R.styleable.BarcodePolygonsView_strokeColor, Color.WHITE)
            val cornerRadius = typedArray.getDimension(R.styleable.BarcodePolygonsView_polygonCornerRadius,
                resources.getDimension(CommonR.dimen.bar_code_polygon_view_default_corner_radius))
            val fillHighlightedColor = typedArray.getColor(R.styleable.BarcodePolygonsView_fillHighlightedColor, Color.BLACK)
            val useFillHighlighted = fillHighlightedColor != 0
            val strokeHighlightedColor = typedArray.getColor(R.styleable.BarcodePolygonsView_strokeHighlightedColor, Color.BLACK)
            val strokeWidth = typedArray.getDimension(R.styleable.BarcodePolygonsView_strokeWidth,
                resources.getDimension(CommonR.dimen.bar_code_polygon_view_default_stroke_width))
            val textColor = typedArray.getColor(R.styleable.BarcodePolygonsView_textColor, Color.WHITE)
            val textHighlightedColor = typedArray.getColor(R.styleable.BarcodePolygonsView_textHighlightedColor, Color.BLACK)
            val textContainerColor = typedArray.getColor(R.styleable.BarcodePolygonsView_textContainerColor, Color.BLACK)
            val textContainerHighlightedColor = typedArray.getColor(R.styleable.BarcodePolygonsView_textContainerHighlightedColor, Color.WHITE)
            // Defaults to false when absent, while the field initializer's style passes true for
            // shadows.
            val shouldDrawShadows = typedArray.getBoolean(R.styleable.BarcodePolygonsView_drawShadows, false)

            // drawPolygon is always true here, and the text format is fixed to CODE_AND_TYPE
            // regardless of XML.
            polygonStyle = BarcodePolygonStyle(true, useFill, useFillHighlighted, cornerRadius,
                strokeWidth, strokeColor, strokeHighlightedColor, fillColor, fillHighlightedColor, shouldDrawShadows)
            textStyle = BarcodeTextViewStyle(textColor, textHighlightedColor, textContainerColor, textContainerHighlightedColor, DisplayMode.CODE_AND_TYPE)
        } finally {
            // Runs even if reading throws, so the typed array is always returned to the pool.
            typedArray.recycle()
        }
    }


    private fun applyFill(paint: Paint, style: BarcodePolygonStyle) {
        val fillColor = style.fillColor
        // Keeps the RGB channels and scales alpha to 20% so the fill stays translucent. For
        // example, opaque white (alpha 255) becomes alpha 51. The mask after each shift discards
        // sign bits.
        paint.color = Color.argb((0.2 * (fillColor shr 24 and 0xff)).toInt(), fillColor shr 16 and 0xff, fillColor shr 8 and 0xff, fillColor and 0xff)
        paint.pathEffect = CornerPathEffect(style.cornerRadius)
        paint.style = Paint.Style.FILL
    }

    /**
     * Same as applyFill, but uses the highlighted fill color.
     */
    private fun applyHighlightFill(paint: Paint, style: BarcodePolygonStyle) {
        val fillHighlighted = style.fillHighlightedColor
        paint.color = Color.argb((0.2 * (fillHighlighted shr 24 and 0xff)).toInt(), fillHighlighted shr 16 and 0xff, fillHighlighted shr 8 and 0xff, fillHighlighted and 0xff)
        paint.pathEffect = CornerPathEffect(style.cornerRadius)
        paint.style = Paint.Style.FILL
    }

    /**
     * Matches applyStroke except for the color. Both corner the path with the style's radius so
     * fill and outline share one rounded shape.
     */
    private fun applyHighlightStroke(paint: Paint, style: BarcodePolygonStyle) {
        paint.color = style.strokeHighlightedColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = style.strokeWidth
        paint.isAntiAlias = true
        paint.pathEffect = CornerPathEffect(style.cornerRadius)
        paint.strokeCap = Paint.Cap.SQUARE
    }

    private fun applyStroke(paint: Paint, style: BarcodePolygonStyle) {
        paint.color = style.strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = style.strokeWidth
        paint.isAntiAlias = true
        paint.pathEffect = CornerPathEffect(style.cornerRadius)
        paint.strokeCap = Paint.Cap.SQUARE

    }

    /**
     * Adds a 35px black glow around the outline only on API 26+, only when shadows are requested,
     * and only when this state has no fill. In every other case the shadow is cleared, so a reused
     * paint drops a shadow it had before.
     */
    private fun applyShadow(shouldDrawShadows: Boolean, paint: Paint, drawFill: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !drawFill && shouldDrawShadows) {
            paint.setShadowLayer(35F, 0F, 0F, Color.BLACK)
        } else {
            paint.clearShadowLayer()
        }

    }

    /**
     * Returns null when there is no factory or it makes no view. A click on the view is resolved
     * back to its barcode by onItemClick.
     */
    private fun createItemView(): View? {
        val view = barcodeItemViewFactory?.createView()
        view?.setOnClickListener { onItemClick(it) }
        return view
    }

    /**
     * Turns each result point into a 0..1 fraction of the frame after shifting it by the view's
     * offset. For orientation 180 the view bounds are mirrored around the frame centre. For
     * example, a 1000x800 frame with bounds (0,0,600,400) gives offsets of 400 and 400, so point
     * (200,100) becomes (0.6, 0.625). For 90 and 270 the offsets swap axes, and the matrix stays
     * identity.
     */
    private fun computePoints(barcodeItem: BarCodeItem): List<PointF> {
        return barcodeItem.resultPoints.map { point ->
            //we need to apply rotation matrix to the coordinates as well
            val rotationMatrix = Matrix()
            rotationMatrix.apply {
                if (orientation == 180) setScale(-1F, -1F, frameWidth / 2F, frameHeight / 2F)
            }

            //get the rectangle
            val viewRect = RectF()
            rotationMatrix.mapRect(viewRect, RectF(viewBounds))

            val offsetX: Float = if (orientation == 0 || orientation == 180) viewRect.left else viewRect.top
            val offsetY: Float = if (orientation == 0 || orientation == 180) viewRect.top else viewRect.left

            val x: Float = (point.x + offsetX) / frameWidth
            val y = (point.y + offsetY) / frameHeight

            PointF(x, y)
        }
    }

    /**
     * Reuses the existing item for a code with the same format and text, so its view, springs and
     * current corners carry over. Unmatched codes get fresh items with the view's base styles, and
     * every item's points are recomputed.
     */
    private fun updatePolygons(orientation: Int, newValues: List<BarCodeItem>?) {

        polygonMapper.setRotation(orientation)

        val newItems = newValues?.map { value ->
            val existingItem = items.firstOrNull { it.barcodeItem.isSame(value) }
            val item = existingItem ?: PolygonItem(
                barcodeItem = value,
                polygonStyle = polygonStyle,
                textStyle = textStyle
            )
            item.pointList = computePoints(value)

            item
        } ?: emptyList()

        // Membership uses PolygonItem equality, which is reference identity because equals is not
        // overridden. Reused items are the same instances, so only dropped ones land here.
        val removedItems = items.filter { it !in newItems }
        // When no lifecycle owner is found, this block and the per-item blocks below are skipped,
        // so items get no views, styles or animations.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            for (item in removedItems) {
                // Cancelling the springs stops them from writing into the dropped item's
                // rawPoints.
                item.view = null
                for (animation in item.animations) {
                    animation.cancel()
                }
            }
        }

        // Every item view is detached, then re-added below by list position. A pooled view may
        // therefore show a different barcode than it did on the last update.
        for (view in itemViews) {
            if (view != null && indexOfChild(view) != -1) {
                removeView(view)
            }
        }

        newItems.forEachIndexed { idx, item ->

            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // A null result from the delegate keeps the item's current style. The delegate
                // always receives the view's base style, not the item's.
                barcodeAppearanceDelegate.resolveTextStyle(
                    textStyle,
                    item.barcodeItem
                )?.let { item.textStyle = it }

                (itemViews.getOrNull(idx) ?: createItemView().also { itemViews.add(it) })?.let { view ->
                    addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    // The pool index matches the item index, so itemViews only grows when there
                    // are more codes than ever before.
                    item.view = view
                }

                // Highlighting is recomputed only when both a binder and a view exist; otherwise
                // the item keeps its earlier flag.
                barcodeItemViewBinder?.let { barcodeItemViewBinder ->
                    if (item.view != null) {
                        item.highlighted = barcodeHighlightDelegate?.isHighlighted(item.barcodeItem)
                            ?: false
                        barcodeItemViewBinder.bindItem(item)
                    }
                }
            }

            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                barcodeAppearanceDelegate.resolvePolygonStyle(
                    polygonStyle,
                    item.barcodeItem
                )?.let { item.polygonStyle = it }

                // Paints are set up only when drawPolygon is true; onDraw skips such items anyway.
                if (item.polygonStyle.drawPolygon) {
                    applyStroke(item.strokePaint, item.polygonStyle)
                    applyHighlightStroke(item.highlightStrokePaint, item.polygonStyle)
                    applyFill(item.fillPaint, item.polygonStyle)
                    applyHighlightFill(item.highlightFillPaint, item.polygonStyle)
                    // Each outline gets its glow only when the matching fill is off, which is
                    // checked inside applyShadow.
                    applyShadow(item.polygonStyle.shouldDrawShadows, item.strokePaint, item.polygonStyle.useFill)
                    applyShadow(item.polygonStyle.shouldDrawShadows, item.highlightStrokePaint, item.polygonStyle.useFillHighlighted)
                }

                // Springs are created once per item, one for each of the 8 floats (4 corners as
                // x,y). Each drives rawPoints[index] through CoordinateProperty. A damping ratio
                // below 1 lets a corner settle with little overshoot.
                if (item.animations.isEmpty()) {
                    item.animations = item.transformedPoints.mapIndexed { index, point ->
                        SpringAnimation(item, CoordinateProperty(index), point)
                            .apply {
                                spring.stiffness = 300f
                                spring.dampingRatio = 0.9f
                            }
                    }
                }

                // Runs after the springs exist, so the new targets can be handed to them.
                updateItem(item)
            }
        }
        // Assigned right away, while style and view setup happen inside the launched blocks.
        items = newItems
    }

    /**
     * On first use, the mapped corners are written straight into rawPoints so the polygon appears
     * in place rather than springing out of the default unit square. After that, only the targets
     * change and the springs move rawPoints toward them.
     */
    private fun updateItem(item: PolygonItem) {
        if (!item.prepared) {
            polygonMapper.toCoordinates(item.pointList, item.rawPoints)
        }
        // Once set, onDraw may draw this item.
        item.prepared = true

        polygonMapper.toCoordinates(item.pointList, item.transformedPoints)
        item.animations.forEachIndexed { index, animation ->
            animation.animateToFinalPosition(item.transformedPoints[index])
        }

    }

    /**
     * Rebuilds a closed path from the current rawPoints pairs on every animation frame. It also
     * collects the corners in order for the position handler.
     */
    private fun updateItemPath(item: PolygonItem) {
        val path = item.path
        val points = item.rawPoints
        path.rewind()
        path.moveTo(points[0], points[1])
        val pointList = mutableListOf<PointF>()
        for (p in 2 until points.size step 2) {
            pointList.add(PointF(points[p], points[p + 1]))
            path.lineTo(points[p], points[p + 1])
        }

        // Inserting at index 0 puts the starting corner first, so the list follows the path's
        // order.
        pointList.add(0, PointF(points[0], points[1]))
        path.close()


        //position
        val rect = RectF()
        path.computeBounds(rect, true)
        item.view?.let { view ->
            view.post {
                positionItemView(view, rect, pointList)
            }
        }
    }

    /**
     * Centers the view on the polygon's bounding box first, then lets the position handler
     * override it. The halves use integer division, so a width of 101 shifts by 50.
     */
    private fun positionItemView(view: View, boundingRect: RectF, points: List<PointF>) {
        view.x = boundingRect.centerX() - view.measuredWidth / 2
        view.y = boundingRect.centerY() - view.measuredHeight / 2
        barcodeItemPositionHandler?.positionView(view, points, boundingRect)
    }

    /**
     * Matches by view identity; a view already recycled to another item reports that item.
     */
    private fun onItemClick(view: View) {
        val item = items.firstOrNull { it.view == view }
        if (item != null) {
            polygonValueClickListener?.onPolygonClick(item.barcodeItem)
        }
    }

    // add new codes and extend the timeout of current ones
    //active codes are codes which are identified within a certain time range frame
    private fun updateRecentCodes(list: List<BarCodeItem>) {
        // Each sighting keeps a code alive for 700 ms. A code seen at t=1000 expires at 1700,
        // survives a frame at 1500 that misses it, and is dropped at t=1700 because expiry uses
        // <=.
        val currentTimeMs = System.currentTimeMillis()
        val timeToLiveMs: Long = 700

        //remove all Ones that are already active, to refresh their TTL by adding new entries with equal keys
        timestamps.entries.removeAll { entry ->
            list.any { entry.key.isSame(it) }
        }

        //add new entries, or update TTL on existing entries
        for (item in list) {
            // Removing first matters because a sorted map keeps the old key object when an equal
            // key is put again. Fresh removal stores the latest item, with its new points.
            timestamps[item] = currentTimeMs + timeToLiveMs
        }

        //remove all outdated instances
        timestamps.entries.removeAll {
            it.value <= currentTimeMs
        }
    }

    /**
     * Two codes match when format and text are equal; their positions are ignored.
     */
    private fun BarCodeItem.isSame(barCodeItem: BarCodeItem) = this.format == barCodeItem.format && this.text == barCodeItem.text


    /**
     * Entry point to hand to the scanner, forwarding each result to onFrameResult.
     */
    val barcodesResultHandler = BarcodesResultHandler { result -> onFrameResult(result) }

    /**
     * Always returns false. Results are ignored until both frame dimensions are non-zero, and
     * errors are ignored as well.
     */
    private fun onFrameResult(result: Result<*, *>) : Boolean{
        if (frameWidth != 0 && frameHeight != 0 && result is Result.Success<*, *>) {
            polygonMapper.setRotation(orientation)
                // A null list is treated as empty, which still runs expiry so stale codes
                // disappear.
                val results = (result.value as BarCodeResultList?)?.items ?: emptyList()
                updateRecentCodes(results)
                // The key list is a snapshot, so later changes to the map do not affect the posted
                // update.
                val codes: List<BarCodeItem> = timestamps.keys.toList()

                // post a body to run on the UI thread, so we can update views without exceptions.
                post {
                    // Views can only be changed on the UI thread, so the update runs there.
                    updatePolygons(orientation, codes)
                }

        }
         return false

    }


    //region draw lifecycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The refresh rate is only a start value. The animator repeats every second without end,
        // and its update calls come once per animation frame.
        animator = ValueAnimator.ofInt(display.refreshRate.toInt()).apply {
            duration = 1000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(::onAnimationFrame)
        }
        animator?.start()
    }

    private fun onAnimationFrame(animation: ValueAnimator) {
        // Hidden views skip path rebuilding and redraws, but the ticker keeps running.
        if (visibility == View.VISIBLE) {
            for (item in items) {
                updateItemPath(item)
            }
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the per-frame callbacks; a new animator is made on the next attach.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (item in items) {
            val path = item.path
            val polygonStyle = item.polygonStyle
            // Items not yet prepared are skipped, so the placeholder unit square is never painted.
            if (polygonStyle.drawPolygon && item.prepared) {
                val paint: Paint
                // The fill is painted before the outline, so the outline sits on top.
                if (item.highlighted) {
                    if (polygonStyle.useFillHighlighted) {
                        canvas.drawPath(path, item.highlightFillPaint)
                    }

                    paint = item.highlightStrokePaint
                } else {
                    if (polygonStyle.useFill) {
                        canvas.drawPath(path, item.fillPaint)
                    }
                    paint = item.strokePaint
                }

                canvas.drawPath(path, paint)
            }
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The mapper's bounds always track the full view size; viewBounds is not changed here.
        polygonMapper.setViewBounds(0, 0, w, h)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Hit-testing uses each path's bounding box rather than its exact shape, and the first
        // item in list order wins. Only ACTION_DOWN is consumed, and only when it hits an item.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val tapX = event.x
            val tapY = event.y
            val selectedItem = items.find { item ->
                item.path.let { path ->
                    val rect = RectF()
                    path.computeBounds(rect, true)
                    return@let rect.contains(tapX, tapY)
                }
            }
            if (selectedItem != null) {
                polygonValueClickListener?.onPolygonClick(selectedItem.barcodeItem)
                return true
            }
            return false
        }

        return super.onTouchEvent(event)
    }
    //@endregion

    data class BarcodePolygonStyle(
        var drawPolygon: Boolean,
        val useFill: Boolean,
        val useFillHighlighted: Boolean,
        val cornerRadius: Float,
        val strokeWidth: Float,
        val strokeColor: Int,
        val strokeHighlightedColor: Int,
        val fillColor: Int,
        val fillHighlightedColor: Int,
        val shouldDrawShadows: Boolean
    )

    /**
     * Text and container colors for the normal and highlighted states, plus what text to show.
     */
    data class BarcodeTextViewStyle(
        val textColor: Int,
        val textHighlightedColor: Int,
        val textContainerColor: Int,
        val textContainerHighlightedColor: Int,
        val textFormat: DisplayMode
    )

    /**
     * Mutable state for one barcode, shared between updates, the springs, path building and
     * drawing.
     */
    class PolygonItem(
        val barcodeItem: BarCodeItem,
        var polygonStyle: BarcodePolygonStyle,
        var textStyle: BarcodeTextViewStyle
    ) {
        /**
         * Paint objects to draw the Polygon with.
         */
        val fillPaint: Paint = Paint()
        val highlightStrokePaint: Paint = Paint()
        val highlightFillPaint: Paint = Paint()
        val strokePaint: Paint = Paint()

        var view: View? = null
        var pointList: List<PointF> = emptyList()
        var prepared = false
        /**
         * The corners actually drawn: 8 floats, x and y for 4 corners, written by the springs. The
         * unit square is only a placeholder until the item is prepared.
         */
        val rawPoints = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        /**
         * Spring targets in view coordinates, rewritten on each update.
         */
        val transformedPoints = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        var animations = emptyList<SpringAnimation>()
        val path = Path()
        @get:JvmName("isHighlighted") var highlighted = false

        /**
         * The hash comes from displayText and format, while equals stays identity-based.
         */
        override fun hashCode(): Int {
            return "${barcodeItem.displayText}_${barcodeItem.format.name}".hashCode()
        }

        override fun toString(): String {
            return "${barcodeItem.displayText}_${barcodeItem.format.name}"
        }
    }

    /**
     * Exposes one float of rawPoints to a spring: even indices are x, odd indices are y.
     */
    class CoordinateProperty(private val coordinateIndex: Int) : FloatPropertyCompat<PolygonItem>("coordinate${coordinateIndex}") {
        override fun getValue(barcodeElement: PolygonItem): Float {
            return barcodeElement.rawPoints[coordinateIndex]
        }

        override fun setValue(barcodeElement: PolygonItem, value: Float) {
            barcodeElement.rawPoints[coordinateIndex] = value
        }

    }

    interface BarcodeItemViewFactory {
        fun createView(): View?
    }

    interface BarcodeItemViewBinder {
        fun bindItem(item: PolygonItem)
    }

    interface PolygonClickListener {
        fun onPolygonClick(barcodeItem: BarCodeItem)
    }

    /**
     * A null return from either method keeps the item's current style.
     */
    interface BarcodeAppearanceDelegate {
        fun resolveTextStyle(style: BarcodeTextViewStyle, barCodeItem: BarCodeItem): BarcodeTextViewStyle?

        fun resolvePolygonStyle(style: BarcodePolygonStyle, barCodeItem: BarCodeItem): BarcodePolygonStyle?
    }

    interface BarcodeItemPositionHandler {
        fun positionView(view: View, points: List<PointF>, boundingRect: RectF)
    }

    interface BarcodeHighlightDelegate {
        fun isHighlighted(barcodeItem: BarCodeItem): Boolean
    }

    /**
     * Lets the factory read the private text style.
     */
    companion object {
        /** The view's current text style (read by BarcodeButtonFactory). */
        @JvmStatic
        fun getTextStyle(view: BarcodePolygonsView) = view.textStyle
    }
}
