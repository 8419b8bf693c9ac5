/*
 * Draws a polygon over each detected barcode and can attach a custom view to each one. A result
 * handler turns barcode points into fractions of the frame, using contentRect, frameWidth,
 * frameHeight and orientation. It passes those fractions through polygonMapper, swaps in a new
 * items list and posts updateItems to the UI thread. updateItems pairs item views with items by
 * index, resolves each item's style and acceptance, rebuilds its path and paints, and positions
 * its view. onDraw then paints each polygon with either its accepted or its declined paints. The
 * frame size must be set through the static setters before any result is used.
 */
package io.gallero.sdk.barcode.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import barcode.BarCodeItem;
import barcode.BarCodeResultList;
import barcode.ResultPointF;

import camera.FrameHandler;
import camera.Result;

import frames.ViewFrameHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import polygon.PolygonModel;

import resources.DefaultDimens;

import scanner.BarcodesResultHandler;
import scanner.StyleAttrs;

import overlay.OverlayLayer;

public final class BarcodePolygonsStaticView extends FrameLayout implements OverlayLayer {

    /**
     * Factory for the custom view displayed in addition to the polygons drawn.
     */
    public interface ItemViewFactory {
        /**
         * Called to create a new view instance. `null` if no view should be created and displayed.
         */
        View createView();

    }

    /**
     * Binder for the custom view displayed on the barcode item, implement if you want to show custom
     * information for every item (f.i. info button that will start and activity with more details)
     */
    public interface ItemViewBinder {
        /**
         * Called to bind an instance of the view, created by `BarcodePolygonsStaticView.ItemViewFactory`
         * with the updated info from the recognized BarcodeItem and the acceptance state.
         *
         * @param view where the BarcodeItem info will be binded
         * @param barcodeItem the new item data
         * @param status current acceptance status
         */
        void bind(View view, BarCodeItem barcodeItem, boolean status);

    }

    /**
     * Handler for positioning the custom view for the every displayed barcode item on the polygon
     */
    public interface ItemViewPositionHandler {
        /**
         * Called to position the custom view for the displayed barcode item.
         *
         * @param view       The custom view to position on the polygon. Size is already available.
         * @param pointsF    The list of BarcodeItem points.
         * @param rectF bounding rectangle of the barcode points. Use this to position your custom view
         *                  in relation to the polygon.
         */
        void positionView(View view, List<? extends PointF> pointsF, RectF rectF);

    }

    /**
     * Allows to define barcode specific styles.
     */
    public interface BarcodeAppearanceDelegate {
        /**
         * Allows to define barcode specific styles
         *
         * @param initialPolygonStyle  initial style of the polygon that you can use as the base for your custom one
         * @param barcodeItem the just recognized item
         * @return custom styles, or null to use the initial style
         */
        PolygonStyle resolveStyle(PolygonStyle initialPolygonStyle, BarCodeItem barcodeItem);

    }

    /**
     * Delegate for deciding wherether a certain barcode item has been accepted or not.
     */
    public interface BarcodeAcceptanceDelegate {
        /**
         * @return true if the BarcodeItem have to be accepted, otherwise false.
         */
        boolean accept(BarCodeItem item);

    }

    /**
     * Configurable styles for the polygon surrounding the barcode
     *  @param drawPolygon Use false to disable the drawing of the barcode polygon
     * @param useFill use false to disable the filling the polygon for accepted items
     * @param useFillDeclined use false to disable the filling the polygon for declined items
     * @param cornerRadius cornerRadius of the polygon around the barcode item
     * @param strokeWidth strokeWidth of the polygon around the barcode item
     * @param strokeColor color of the stroke when the barcode item has been accepted
     * @param strokeDeclinedColor color of the stroke when the barcode item has been declined
     * @param fillColor color of the fill when the barcode item has been accepted
     * @param fillDeclinedColor color of the fill when the barcode item has been declined
     * @param shouldDrawShadows use false to disable the drawing of a shadow around the barcode polygon
     */
    public static final class PolygonStyle {
        /**
         * Unlike the other fields this one is not final, yet equals and hashCode include it, so
         * changing it on a stored style also changes its hash.
         */
        public boolean drawPolygon;
        /**
         * Each fill is drawn only when its flag is set; readStyleAttributes derives both flags
         * from whether the matching fill color is transparent.
         */
        public final boolean useFill;
        public final boolean useFillDeclined;
        /**
         * Both the stroke paints and the fill paints apply this radius through a CornerPathEffect.
         */
        public final float cornerRadius;
        public final float strokeWidth;
        public final int strokeColor;
        public final int strokeDeclinedColor;
        public final int fillColor;
        public final int fillDeclinedColor;
        /**
         * A shadow is added to a stroke only when this is set, the matching fill flag is off and
         * the device runs API 26 or later (see applyShadow).
         */
        public final boolean shouldDrawShadows;


        public PolygonStyle(boolean drawPolygon, boolean useFill, boolean useFillDeclined, float cornerRadius,
                            float strokeWidth, int strokeColor, int strokeDeclinedColor, int fillColor,
                            int fillDeclinedColor, boolean shouldDrawShadows) {
            this.drawPolygon = drawPolygon;
            this.useFill = useFill;
            this.useFillDeclined = useFillDeclined;
            this.cornerRadius = cornerRadius;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
            this.strokeDeclinedColor = strokeDeclinedColor;
            this.fillColor = fillColor;
            this.fillDeclinedColor = fillDeclinedColor;
            this.shouldDrawShadows = shouldDrawShadows;
        }

        public final float getCornerRadius() {
            return cornerRadius;
        }

        public final boolean isDrawPolygon() {
            return drawPolygon;
        }

        public final int getFillColor() {
            return fillColor;
        }

        public final int getFillDeclinedColor() {
            return fillDeclinedColor;
        }

        public final boolean getShouldDrawShadows() {
            return shouldDrawShadows;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PolygonStyle)) {
                return false;
            }
            PolygonStyle other = (PolygonStyle) o;
            // Floats are compared with Float.compare, so two NaN radii count as equal while 0.0
            // and -0.0 do not; hashCode uses floatToIntBits to stay consistent with that.
            return drawPolygon == other.drawPolygon
                    && useFill == other.useFill
                    && useFillDeclined == other.useFillDeclined
                    && Float.compare(cornerRadius, other.cornerRadius) == 0
                    && Float.compare(strokeWidth, other.strokeWidth) == 0
                    && strokeColor == other.strokeColor
                    && strokeDeclinedColor == other.strokeDeclinedColor
                    && fillColor == other.fillColor
                    && fillDeclinedColor == other.fillDeclinedColor
                    && shouldDrawShadows == other.shouldDrawShadows;
        }

        public final int getStrokeColor() {
            return strokeColor;
        }

        public final int getStrokeDeclinedColor() {
            return strokeDeclinedColor;
        }

        public final float getStrokeWidth() {
            return strokeWidth;
        }

        @Override
        public int hashCode() {
            int result = drawPolygon ? 1 : 0;
            result = result * 31 + (useFill ? 1 : 0);
            result = result * 31 + (useFillDeclined ? 1 : 0);
            result = result * 31 + Float.floatToIntBits(cornerRadius);
            result = result * 31 + Float.floatToIntBits(strokeWidth);
            result = result * 31 + strokeColor;
            result = result * 31 + strokeDeclinedColor;
            result = result * 31 + fillColor;
            result = result * 31 + fillDeclinedColor;
            result = result * 31 + (shouldDrawShadows ? 1 : 0);
            return result;
        }

        public final boolean isUseFill() {
            return useFill;
        }

        public final boolean isUseFillDeclined() {
            return useFillDeclined;
        }

        @Override
        public String toString() {
            return "BarcodePolygonStyle(drawPolygon=" + drawPolygon + ", useFill=" + useFill + ", useFillDeclined=" + useFillDeclined
                    + ", cornerRadius=" + cornerRadius + ", strokeWidth=" + strokeWidth + ", strokeColor=" + strokeColor + ", strokeDeclinedColor=" + strokeDeclinedColor
                    + ", fillColor=" + fillColor + ", fillDeclinedColor=" + fillDeclinedColor + ", shouldDrawShadows=" + shouldDrawShadows + ")";
        }
    }

    /**
     * Used when no XML attributes are given: the polygon is drawn and filled with square corners
     * and a stroke width of 2, white when accepted, black when declined, with shadows.
     */
    public PolygonStyle polygonStyle = new PolygonStyle(true, true, true, 0,
            2, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK,
            true);


    /**
     * Optional. When it is null, or when it returns null, the item uses polygonStyle.
     */
    public BarcodeAppearanceDelegate appearanceDelegate;

    /**
     * Optional. When it is null, every item counts as declined.
     */
    public BarcodeAcceptanceDelegate acceptanceDelegate;


    /**
     * With 0, contentRect.left is added to x and contentRect.top to y; any other value swaps the
     * two. The value is also passed to polygonMapper as its rotation.
     */
    public int orientation;

    /**
     * These are the divisors that turn barcode points into fractions of the frame; while either
     * one is 0, incoming results are ignored.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Each handled result replaces this with a new list and never changes a list in place, so code
     * still holding the old list is not affected.
     */
    public List<PolygonItem> items = CollectionsKt.emptyList();

    /**
     * Views are kept across refreshes and reused by index. The list grows when items outnumber
     * views and is never shortened.
     */
    public ArrayList<View> itemViews = new ArrayList<>();


    /**
     * Receives its rotation from orientation on each result and its view bounds from
     * onSizeChanged; toCoordinates gets each item's points together with its normalizedPoints
     * array.
     */
    public PolygonModel polygonMapper = new PolygonModel();

    /**
     * Its left and top edges are added to every barcode point before the point is divided by the
     * frame size.
     */
    public Rect contentRect = new Rect();


    /**
     * Each of these three defaults may be set to null, which turns off view creation, binding
     * together with acceptance, or custom positioning.
     */
    public ItemViewFactory itemViewFactory = new DefaultItemViewFactory();

    public ItemViewBinder itemViewBinder = new NoOpItemViewBinder();

    public ItemViewPositionHandler itemViewPositionHandler = new CenteringItemViewPositionHandler();

    public final FrameHandler frameHandler = new ViewFrameHandler(this);

    /**
     * Passes each result on to handleBarcodesResult along with this view.
     */
    public final BarcodesResultHandler barcodesResultHandler = result -> handleBarcodesResult(this, result);

    /**
     * Converts the detected barcodes into polygon items with points normalized to the frame size
     * and schedules an update of the item views.
     */
    public static final boolean handleBarcodesResult(BarcodePolygonsStaticView polygonsView, Result result) {
        Intrinsics.checkNotNullParameter(polygonsView, "polygonsView");
        Intrinsics.checkNotNullParameter(result, "result");
        // Does nothing until both frame dimensions are non-zero, and nothing for non-success
        // results, so the previous polygons stay on screen.
        if (polygonsView.frameWidth != 0 && polygonsView.frameHeight != 0 && result instanceof Result.Success) {
            polygonsView.polygonMapper.setRotation(polygonsView.orientation);
            BarCodeResultList resultList = (BarCodeResultList) ((Result.Success) result).value;
            Iterable<BarCodeItem> res;
            List<PolygonItem> polygonItems;
            if (resultList != null && (res = resultList.getItems()) != null) {
                // Pre-sizes the list to the item count, or to 10 when the iterable is not a
                // Collection.
                polygonItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(res, 10));
                for (BarCodeItem r : res) {
                    // Each item takes the current polygonStyle; updateItems may later replace it
                    // with the appearance delegate's answer.
                    PolygonItem polygonItem = new PolygonItem(r, polygonsView.polygonStyle);
                    ResultPointF[] resultPoints = r.getResultPoints();
                    List<PointF> points = new ArrayList<>(resultPoints.length);
                    for (ResultPointF resultPointF : resultPoints) {
                        // For any non-zero orientation the left and top offsets trade axes.
                        int offsetY = polygonsView.orientation == 0 ? polygonsView.contentRect.top : polygonsView.contentRect.left;
                        int offsetX = polygonsView.orientation == 0 ? polygonsView.contentRect.left : polygonsView.contentRect.top;
                        // For example, with orientation 0, contentRect left 20 and top 40, and a
                        // 480x640 frame, the point (100, 200) becomes (120/480, 240/640) = (0.25,
                        // 0.375).
                        float resultPointFX = (resultPointF.getX() + offsetX) / polygonsView.frameWidth;
                        float resultPointFY = (resultPointF.getY() + offsetY) / polygonsView.frameHeight;
                        points.add(new PointF(resultPointFX, resultPointFY));

                    }
                    polygonItem.setPoints(points);

                    // The raw List cast only adapts the generic type. The item's normalizedPoints
                    // array goes along with the points, and updatePolygonPath later reads that
                    // array as x,y pairs.
                    polygonsView.polygonMapper.toCoordinates((List) polygonItem.points, polygonItem.normalizedPoints);

                    polygonItems.add(polygonItem);
                }
            } else {
                // A missing result list or item iterable leaves an empty list, which clears all
                // polygons on the next refresh.
                polygonItems = CollectionsKt.emptyList();
            }
            polygonsView.items = polygonItems;

            // Child views may only be changed on the UI thread, so the refresh is posted instead
            // of run here.
            polygonsView.post(() -> refreshItems(polygonsView));
        }

        return false;
    }

    /**
     * Runs on the UI thread through the post in handleBarcodesResult.
     */
    public static final void refreshItems(BarcodePolygonsStaticView polygonsView) {
        Intrinsics.checkNotNullParameter(polygonsView, "polygonsView");
        polygonsView.updateItems();
    }


    /**
     * Returns null both when there is no factory and when the factory creates no view.
     */
    public final View createItemView() {
        ItemViewFactory factory = itemViewFactory;
        return factory != null ? factory.createView() : null;
    }

    public BarcodePolygonsStaticView(Context context, AttributeSet attr) {
        super(context, attr);
        Intrinsics.checkNotNullParameter(context, "context");
                init(context, attr);
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }



    public final void init(Context context, AttributeSet attr) {
        // A ViewGroup skips onDraw by default, so this flag must be cleared for any polygon to be
        // painted.
        setWillNotDraw(false);
        // Without attributes, the field default polygonStyle stays in place.
        if (attr != null) {
            readStyleAttributes(context, attr);
        }
    }

    public final void readStyleAttributes(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, StyleAttrs.STYLEABLE);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026arcodePolygonsStaticView)");
        try {
            int fillColor = typedArray.getColor(StyleAttrs.FILL_COLOR, Color.TRANSPARENT);
            // A fill is turned on only by a non-transparent fill color; with the default
            // TRANSPARENT, useFill is false.
            final boolean useFill = fillColor != Color.TRANSPARENT;
            int strokeColor = typedArray.getColor(StyleAttrs.STROKE_COLOR, Color.WHITE);
            float cornerRadius = typedArray.getDimension(StyleAttrs.CORNER_RADIUS, this.getResources().getDimension(DefaultDimens.CORNER_RADIUS));
            int fillDeclinedColor = typedArray.getColor(StyleAttrs.FILL_DECLINED_COLOR, Color.TRANSPARENT);
            final boolean useFillDeclined = fillDeclinedColor != Color.TRANSPARENT;
            // Here the declined stroke defaults to green, unlike the black in the field default.
            int strokeDeclinedColor = typedArray.getColor(StyleAttrs.STROKE_DECLINED_COLOR, Color.GREEN);
            float strokeWidth = typedArray.getDimension(StyleAttrs.STROKE_WIDTH, this.getResources().getDimension(DefaultDimens.STROKE_WIDTH));
            final boolean shouldDrawShadows = typedArray.getBoolean(StyleAttrs.SHOULD_DRAW_SHADOWS, false);
            // Styles read from attributes always have drawPolygon set to true.
            this.polygonStyle = new PolygonStyle(true, useFill, useFillDeclined, cornerRadius, strokeWidth, strokeColor,
                    strokeDeclinedColor, fillColor, fillDeclinedColor, shouldDrawShadows);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }
    }

    /**
     * Holds the drawing state of one barcode, created fresh for each result: frame-fraction
     * points, path coordinates, the attached view, four paints set up by updateItems and the
     * acceptance flag.
     */
    public static final class PolygonItem {
        public final BarCodeItem barcodeItem;
        public PolygonStyle style;
        public List<? extends PointF> points;
        public View view;
        public Path path;
        /**
         * Starts as a unit square of four x,y corners; updatePolygonPath needs an even length of
         * at least 2.
         */
        public float[] normalizedPoints;
        public final Paint acceptedFillPaint = new Paint();
        public final Paint defaultStrokePaint = new Paint();
        public final Paint defaultFillPaint = new Paint();
        public final Paint acceptedStrokePaint = new Paint();
        /**
         * Stays false unless updateItems runs with a non-null binder and the acceptance delegate
         * accepts the item.
         */
        public boolean accepted;


        public PolygonItem(@NotNull BarCodeItem barCodeItem, @NotNull PolygonStyle polygonStyle) {
            Intrinsics.checkNotNullParameter(barCodeItem, "barcodeItem");
            Intrinsics.checkNotNullParameter(polygonStyle, "polygonStyle");
            barcodeItem = barCodeItem;
            style = polygonStyle;
            points = CollectionsKt.emptyList();
            path = new Path();
            normalizedPoints = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F};

        }

        public final void setStyle(@NotNull PolygonStyle polygonStyle) {
            Intrinsics.checkNotNullParameter(polygonStyle, "<set-?>");
            this.style = polygonStyle;
        }

        public final void setPoints(@NotNull List<? extends PointF> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            points = list;
        }
    }

    /**
     * Fill alpha is cut to 20 percent while RGB is kept: an opaque color with alpha 255 becomes
     * (int)(0.2*255) = 51.
     */
    public final void applyDeclinedFillPaint(Paint paint, PolygonStyle style) {
        int color = style.getFillDeclinedColor();
        int alpha = (int) (0.2 * ((color >> 24) & 0xFF));
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        paint.setColor(Color.argb(alpha, red, green, blue));
        paint.setPathEffect(new CornerPathEffect(style.getCornerRadius()));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets up the accepted stroke: anti-aliased, with square caps and corners rounded by
     * cornerRadius.
     */
    public final void applyStrokePaint(Paint paint, PolygonStyle style) {
        paint.setColor(style.getStrokeColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.getStrokeWidth());
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(style.getCornerRadius()));
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /**
     * Uses the same 20 percent alpha scaling as applyDeclinedFillPaint, applied to the accepted
     * fill color.
     */
    public final void applyFillPaint(Paint paint, PolygonStyle style) {
        int color = style.getFillColor();
        int alpha = (int) (0.2 * ((color >> 24) & 0xFF));
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        paint.setColor(Color.argb(alpha, red, green, blue));
        paint.setPathEffect(new CornerPathEffect(style.getCornerRadius()));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Does the same as applyStrokePaint, but with the declined stroke color.
     */
    public final void applyDeclinedStrokePaint(Paint paint, PolygonStyle style) {
        paint.setColor(style.getStrokeDeclinedColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.getStrokeWidth());
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(style.getCornerRadius()));
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    public final void applyShadow(boolean shouldDrawShadows, Paint paint, boolean drawFill) {

        boolean canUseShadows = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);

        // A shadow is set only when shadows are wanted, the polygon is unfilled and the device
        // runs API 26 or later; in every other case the shadow layer is cleared.
        if (drawFill || !shouldDrawShadows || !canUseShadows) {
            paint.clearShadowLayer();
        } else {
            // Radius 35 with no offset, so the black shadow spreads evenly around the stroke.
            paint.setShadowLayer(35f, 0f, 0f, Color.BLACK);
        }
    }

    /**
     * Rebuilds the item's closed path straight from normalizedPoints, which the canvas then draws
     * as view coordinates, and defers the placement of the item's view.
     */
    public final void updatePolygonPath(PolygonItem polygonItem) {
        Path path = polygonItem.path;
        float[] normalizedPoints = polygonItem.normalizedPoints;
        // rewind empties the path but keeps its storage so it can be reused.
        path.rewind();
        path.moveTo(normalizedPoints[0], normalizedPoints[1]);
        final List<PointF> pointsF = new ArrayList<>();

        // Reads pairs from index 2 onward; an odd-length array would read past its end.
        for (int i = 2; i < normalizedPoints.length; i += 2) {
            pointsF.add(new PointF(normalizedPoints[i], normalizedPoints[i + 1]));
            path.lineTo(normalizedPoints[i], normalizedPoints[i + 1]);
        }

        // The first point is inserted last but at index 0, so pointsF lists the corners in path
        // order.
        pointsF.add(0, new PointF(normalizedPoints[0], normalizedPoints[1]));
        path.close();

        RectF rectF = new RectF();
        // This bounding rectangle of the closed path is what the item view is placed against.
        path.computeBounds(rectF, true);
        final View view = polygonItem.view;
        if (view != null) {
            // Posted so that positioning runs in a later UI message, after updateItems has added
            // the view.
            view.post(() -> positionItemView(view, rectF, BarcodePolygonsStaticView.this, pointsF));
        }
    }

    /**
     * Must run on the UI thread because it adds and removes child views. It detaches every item
     * view, makes sure there are enough views, reattaches them by index, then restyles each item
     * and asks for a redraw.
     */
    public final void updateItems() {
        // One read of the shared list: the camera thread may replace it while this runs.
        List<PolygonItem> items = this.items;

        // Every item view is detached first so that each one is added back at most once below;
        // addView throws for a child that already has a parent.
        for (View view : itemViews) {
            if (view != null) {
                boolean contains = this.indexOfChild(view) != -1;
                if (contains) {
                    this.removeView(view);
                }
            }
        }

        // New views are made only when items outnumber stored views; a factory that returns null
        // adds nothing, so some items may end up without a view.
        if (itemViews.size() < items.size()) {
            int viewsToCreate = items.size() - itemViews.size();
            if (0 <= viewsToCreate) {
                int index = 0;

                while (true) {
                    View view = this.createItemView();

                    if (view != null) {
                        this.itemViews.add(view);
                    }

                    if (index == viewsToCreate) {
                        break;
                    }

                    ++index;
                }
            }
        }

        int index = 0;

        for (PolygonItem next : items) {
            int idx = index++;
            // Guards against the index wrapping to a negative value after Integer.MAX_VALUE items.
            if ((idx < 0)) {
                CollectionsKt.throwIndexOverflow();
            }
            PolygonItem poly = next;
            // View i always goes with item i; items past the end of itemViews get no view.
            View view = CollectionsKt.getOrNull(itemViews, idx);
            if (view != null) {
                this.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                poly.view = view;
            }
        }

        index = 0;

        for (PolygonItem next : items) {
            int idx = index++;
            if ((idx < 0)) {
                CollectionsKt.throwIndexOverflow();
            }
            PolygonItem poly = next;
            BarcodeAppearanceDelegate appearanceDelegate = this.appearanceDelegate;
            PolygonStyle polygonStyle;
            if (appearanceDelegate != null) {
                // The delegate receives the view-wide style as its base; if it answers null, that
                // base style is used.
                polygonStyle = appearanceDelegate.resolveStyle(this.polygonStyle, poly.barcodeItem);
            } else {
                polygonStyle = null;
            }

            poly.setStyle(polygonStyle != null ? polygonStyle : this.polygonStyle);
            // Paints are set up only when the polygon will be drawn, which is the same check
            // onDraw makes.
            if (poly.style.isDrawPolygon()) {
                applyStrokePaint(poly.acceptedStrokePaint, poly.style);
                this.applyDeclinedStrokePaint(poly.defaultStrokePaint, poly.style);
                applyFillPaint(poly.acceptedFillPaint, poly.style);
                this.applyDeclinedFillPaint(poly.defaultFillPaint, poly.style);
                // Shadows go only on strokes of unfilled polygons: the accepted stroke checks
                // useFill and the declined stroke checks useFillDeclined.
                applyShadow(poly.style.getShouldDrawShadows(), poly.acceptedStrokePaint, poly.style.isUseFill());
                applyShadow(poly.style.getShouldDrawShadows(), poly.defaultStrokePaint, poly.style.isUseFillDeclined());
            }

            // The path is rebuilt even when drawing is off, so the item view still gets
            // positioned.
            this.updatePolygonPath(poly);
            ItemViewBinder itemViewBinder = this.itemViewBinder;
            // With a null binder, acceptance is never evaluated, so every item keeps accepted
            // false and is drawn with the declined paints.
            if (itemViewBinder != null) {
                BarcodeAcceptanceDelegate acceptanceDelegate = this.acceptanceDelegate;
                // Without an acceptance delegate, every item is declined.
                boolean accepted = acceptanceDelegate != null && acceptanceDelegate.accept(poly.barcodeItem);
                poly.accepted = accepted;
                View view = poly.view;
                if (view != null) {
                    itemViewBinder.bind(view, poly.barcodeItem, accepted);
                }
            }
        }
        // A redraw is requested only while the view is visible.
        if (this.getVisibility() == View.VISIBLE) {
            this.postInvalidate();
        }
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Reads the current list. Items from a newer result still have empty paths until their
        // posted refresh runs, so they draw nothing until then.
        for (PolygonItem next : items) {
            PolygonItem poly = next;
            Path path = poly.path;
            if (poly.style.isDrawPolygon()) {
                // The fill is drawn before the stroke so the outline stays on top; declined items
                // use the default paints and accepted items use the accepted paints.
                if (!poly.accepted) {
                    if (poly.style.isUseFillDeclined()) {
                        canvas.drawPath(path, poly.defaultFillPaint);
                    }
                    canvas.drawPath(path, poly.defaultStrokePaint);
                } else {
                    if (poly.style.isUseFill()) {
                        canvas.drawPath(path, poly.acceptedFillPaint);
                    }

                    canvas.drawPath(path, poly.acceptedStrokePaint);
                }
            }
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // The polygonMapper's bounds track the view size so polygons scale with the view.
        this.polygonMapper.setViewBounds(0, 0, w, h);
    }

    /**
     * Centers the view on the polygon bounds using its measured size, with integer halving (a
     * width of 101 gives 50); a non-null position handler then has the final say.
     */
    public static final void positionItemView(View itemView, RectF rectF, BarcodePolygonsStaticView polygonsView, List<? extends PointF> pointsF) {
        Intrinsics.checkNotNullParameter(itemView, "$this_apply");
        Intrinsics.checkNotNullParameter(rectF, "$rectF");
        Intrinsics.checkNotNullParameter(polygonsView, "polygonsView");
        Intrinsics.checkNotNullParameter(pointsF, "$pointsF");
        itemView.setX(rectF.centerX() - ((float) (itemView.getMeasuredWidth() / 2)));
        itemView.setY(rectF.centerY() - (float) (itemView.getMeasuredHeight() / 2));
        ItemViewPositionHandler handler = polygonsView.itemViewPositionHandler;
        if (handler != null) {
            handler.positionView(itemView, pointsF, rectF);
        }
    }

    /**
     * Its left and top are added to every later barcode point.
     */
    public static final void setContentRect(BarcodePolygonsStaticView view, Rect contentRect) {
        view.contentRect = contentRect;
    }

    /**
     * This and setFrameWidth must be given non-zero values before any result is handled.
     */
    public static final void setFrameHeight(BarcodePolygonsStaticView view, int frameHeight) {
        view.frameHeight = frameHeight;
    }

    public static final void setFrameWidth(BarcodePolygonsStaticView view, int frameWidth) {
        view.frameWidth = frameWidth;
    }

    /**
     * Affects how results are handled from the next result on, both the offset axes and the mapper
     * rotation.
     */
    public static final void setOrientation(BarcodePolygonsStaticView view, int orientation) {
        view.orientation = orientation;
    }

    @NotNull
    public final FrameHandler getFrameHandler() {
        return this.frameHandler;
    }

    /**
     * Returns the handler that feeds results into handleBarcodesResult.
     */
    @NotNull
    public final BarcodesResultHandler getBarcodesResultHandler() {
        return this.barcodesResultHandler;
    }

    @Nullable
    public final BarcodeAppearanceDelegate getBarcodeAppearanceDelegate() {
        return this.appearanceDelegate;
    }

    public final void setBarcodeAppearanceDelegate(@Nullable BarcodeAppearanceDelegate delegate) {
        this.appearanceDelegate = delegate;
    }

    @Nullable
    public final BarcodeAcceptanceDelegate getBarcodeAcceptanceDelegate() {
        return this.acceptanceDelegate;
    }

    /**
     * null makes every item declined.
     */
    public final void setBarcodeAcceptanceDelegate(@Nullable BarcodeAcceptanceDelegate delegate) {
        this.acceptanceDelegate = delegate;
    }

    @Nullable
    public final ItemViewFactory getBarcodeItemViewFactory() {
        return this.itemViewFactory;
    }

    /**
     * null stops new item views from being created; existing views stay in itemViews and are still
     * reused.
     */
    public final void setBarcodeItemViewFactory(@Nullable ItemViewFactory factory) {
        this.itemViewFactory = factory;
    }

    @Nullable
    public final ItemViewBinder getBarcodeItemViewBinder() {
        return this.itemViewBinder;
    }

    /**
     * null also stops acceptance from being evaluated.
     */
    public final void setBarcodeItemViewBinder(@Nullable ItemViewBinder binder) {
        this.itemViewBinder = binder;
    }

    @Nullable
    public final ItemViewPositionHandler getBarcodeItemViewPositionHandler() {
        return this.itemViewPositionHandler;
    }

    /**
     * null leaves only the built-in centering done in positionItemView.
     */
    public final void setBarcodeItemViewPositionHandler(@Nullable ItemViewPositionHandler handler) {
        this.itemViewPositionHandler = handler;
    }
}
