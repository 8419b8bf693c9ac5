/*
 * Shows an image through a child AppCompatImageView and draws over it a four-corner polygon whose
 * corners and edge handles can be dragged, with edges snapping to supplied horizontal and vertical
 * lines. setPolygon copies the polygon, and polygonHelper maps it into points, the corner
 * positions in displayed-image pixels; getPolygon maps them back. edges hold the same PointF
 * objects as points, so moving an edge moves its corners. updateImageMatrix must run once a
 * drawable is set and the view is measured, since it gives polygonHelper the displayed image size
 * and sets the offsets that turn touches into image coordinates. setPolygon and setLines post
 * their work to the view's message queue, and every rotation goes through setRotationInternal,
 * which rescales the view for quarter turns.
 */
package io.gallero.sdk.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import kotlin.collections.CollectionsKt;

import graphics.BitmapUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import io.gallero.sdk.GalleroSDKInitializer;
import io.gallero.sdk.core.contourdetector.Line2D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

import model.PolygonModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.ranges.RangesKt;

import res.Dimens;
import res.Drawables;
import res.StyleableAttrs;

import kotlin.Pair;

import util.LineTransformer;
import util.PolygonUtils;

import viewutil.ViewUtils;

/**
 * A view for editing the detected polygon
 */
public final class EditPolygonImageView extends FrameLayout {

    /**
     * Holds getDefaultPolygon, also reachable through the static method of the same name.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    // Private, so that Kotlin's `polygon` goes through getPolygon()/setPolygon(), which carry the
    // dragged points over.
    private List<? extends PointF> polygon;
    /**
     * Target angle of the latest rotation request, already reduced modulo 360; during an animation
     * it is set before the view reaches it.
     */
    public float currentRotation;
    /**
     * Stroke for edges whose snapped flag is off; edgeOnLinePaint strokes the snapped ones, and
     * both take their width from edgeWidth.
     */
    public final Paint edgePaint;
    public final Paint edgeOnLinePaint;
    /**
     * Draws every handle bitmap, corners and edge handles alike, so an anchor color filter tints
     * both kinds.
     */
    public final Paint anchorPaint;
    /**
     * Converts between the stored polygon and the corner points and scales detected lines;
     * updateImageMatrix gives it the displayed image size.
     */
    public final LineTransformer polygonHelper;
    /**
     * Four corners in pixels of the displayed image, measured from the image's top-left rather
     * than the view's. Edges, draggedPoint and the angle sort refer to these PointF objects
     * directly, so they are moved in place.
     */
    public final List<PointF> points;
    /**
     * One edge per corner, built by rebuildEdges; edge i runs from corner i to corner i+1 modulo
     * 4.
     */
    public final List<PolygonModel.PolygonEdge> edges;
    public final AppCompatImageView imageView;
    /**
     * Gap between the view's left side and the centered image, added when drawing and subtracted
     * from touch coordinates; imageOffsetY is the same along the vertical.
     */
    public float imageOffsetX;
    public float imageOffsetY;
    /**
     * Scaled detected lines that an edge can snap to. Index i matches index i of horizontalEdges,
     * which holds the same line as a segment for distance tests; the vertical lists pair up the
     * same way.
     */
    public final List<Line2D> horizontalLineList;
    public final List<Line2D> verticalLineList;
    public final List<PolygonModel.EdgeSegment> horizontalEdges;
    public final List<PolygonModel.EdgeSegment> verticalEdges;

    @Nullable
    public PointF draggedPoint;

    @Nullable
    public PolygonModel.PolygonEdge selectedEdge;

    /**
     * Where the edge handle would be if it followed the finger exactly: set to the handle on
     * ACTION_DOWN, then moved by each accepted touch delta, even while the edge itself stays
     * snapped.
     */
    public final PointF dragOffset;
    /**
     * Edge ends as they were before the current move, so a move that finds no intersection can be
     * undone by restoreSelectedEdge.
     */
    public final PointF edgeStartBackup;
    public final PointF edgeEndBackup;

    @Nullable
    public Drawable anchorDrawable;

    @Nullable
    public Drawable edgeDrawable;
    /**
     * Side in pixels of the square touch area around a handle and of each gesture exclusion rect.
     */
    public int handleSize;

    /**
     * Built from anchorDrawable on attach and recycled on detach; drawHandle draws nothing while
     * it is null.
     */
    @Nullable
    public Bitmap anchorBitmap;

    /**
     * Same lifecycle as anchorBitmap, built from edgeDrawable.
     */
    @Nullable
    public Bitmap edgeHandleBitmap;

    @Nullable
    public AnimationEndListener animationEndListener;
    public float edgeWidth;

    @Nullable
    public DragListener dragListener;

    @Nullable
    public DragStateListener dragStateListener;

    /**
     * Running rotation animation; cancelled before the next rotation starts and cleared when it
     * ends.
     */
    @Nullable
    public ViewPropertyAnimator animator;
    /**
     * Whether the polygon matches the unit square corners within 0.01, as last computed by
     * updateFullPolygonSelected.
     */
    public boolean fullPolygonSelected;
    /**
     * When false, onTouchEvent consumes every event without moving anything.
     */
    public boolean pointsDraggable;

    @Nullable
    public MagnifierView magnifier;
    /**
     * Distance in image pixels under which an edge snaps to a detected line, or is drawn as lying
     * on one.
     */
    public float hitRadius;
    /**
     * Average of the four corners, the pivot around which sortPoints orders corners by angle.
     */
    public float centerX;
    public float centerY;

    /**
     * Reused for every angle sort; it is empty again at the end of each sortPoints call.
     */
    @NotNull
    public final PriorityQueue<PointF> sortedPoints;
    /**
     * Receives the image view's matrix values in updateImageMatrix.
     */
    public final float[] matrixValues;
    /**
     * Reused square hit area for ACTION_DOWN, in image coordinates.
     */
    public final RectF touchRect;
    /**
     * Intrinsic size of the drawable last laid out; the starting -1 makes the first drawable
     * trigger updateImageMatrix from dispatchDraw.
     */
    public int lastIntrinsicWidth;
    public int lastIntrinsicHeight;
    /**
     * View scale for odd quarter turns, and for zero or half turns; after updateImageMatrix the
     * second is 1 and the first is the ratio of the two fit scales.
     */
    public float rotatedScale;
    public float unrotatedScale;

    public EditPolygonImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts from the view's current rotation, so setRotationInternal measures its first
        // change from it.
        currentRotation = super.getRotation();
        // The image view receives the same attributes as this layout.
        AppCompatImageView imgView = new AppCompatImageView(context, attrs);
        addView(imgView);
        imageView = imgView;
        pointsDraggable = true;
        horizontalLineList = new ArrayList<>();
        verticalLineList = new ArrayList<>();
        horizontalEdges = new ArrayList<>();
        verticalEdges = new ArrayList<>();
        dragOffset = new PointF();
        edgeStartBackup = new PointF();
        edgeEndBackup = new PointF();
        // The comparator reads centerX and centerY at comparison time, so updateCenter must run
        // before the queue is filled.
        sortedPoints = new PriorityQueue<>(4, (o1, o2) -> compareByAngle(this, o1, o2));
        matrixValues = new float[9];
        touchRect = new RectF();
        lastIntrinsicWidth = -1;
        lastIntrinsicHeight = -1;
        rotatedScale = 1.0F;
        unrotatedScale = 1.0F;
        // In the layout editor the initialization check is skipped so the view can be previewed.
        if (!isInEditMode() && !GalleroSDKInitializer.Companion.isInitialized()) {
            throw new IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.");
        } else {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.EditPolygonImageView, 0, 0);
            Intrinsics.checkNotNullExpressionValue(attributes, "context.theme.obtainStyl\u2026           0, 0\n        )");
            int attrEdgeColor;
            int attrEdgeColorOnLine;
            Integer attrAnchorColor;
            try {
                attrEdgeColor = attributes.getColor(StyleableAttrs.EditPolygonImageView_edgeColor, 0);
                // Null when the attribute is absent, and then no color filter is set.
                attrAnchorColor = attributes.hasValue(StyleableAttrs.EditPolygonImageView_anchorPointsColor) ? Integer.valueOf(attributes.getColor(StyleableAttrs.EditPolygonImageView_anchorPointsColor, 0)) : null;
                // The on-line color falls back to the edge color, so snapped edges look the same
                // unless it is given.
                attrEdgeColorOnLine = attributes.getColor(StyleableAttrs.EditPolygonImageView_edgeColorOnLine, attrEdgeColor);
                anchorDrawable = getResources().getDrawable(attributes.getResourceId(StyleableAttrs.EditPolygonImageView_anchorDrawable, Drawables.default_anchor));
                edgeDrawable = getResources().getDrawable(attributes.getResourceId(StyleableAttrs.EditPolygonImageView_edgeHandleDrawable, Drawables.default_edge_handle));
                hitRadius = attributes.getDimension(StyleableAttrs.EditPolygonImageView_hitRadius, getResources().getDimension(Dimens.default_hit_radius));
                edgeWidth = attributes.getDimension(StyleableAttrs.EditPolygonImageView_edgeWidth, getResources().getDimension(Dimens.default_edge_width));
                handleSize = attributes.getDimensionPixelSize(StyleableAttrs.EditPolygonImageView_handleSize, getResources().getDimensionPixelSize(Dimens.default_handle_size));
            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws; every
                // value needed has been read by then.
                attributes.recycle();
            }

            // An empty polygon makes dispatchDraw skip the overlay until setPolygon has run.
            polygon = CollectionsKt.emptyList();
            edgePaint = new Paint();
            edgePaint.setColor(attrEdgeColor);
            edgePaint.setStyle(Paint.Style.STROKE);
            edgePaint.setStrokeWidth(edgeWidth);
            edgePaint.setAntiAlias(true);
            edgePaint.setStrokeCap(Paint.Cap.SQUARE);
            edgeOnLinePaint = new Paint();
            edgeOnLinePaint.setColor(attrEdgeColorOnLine);
            edgeOnLinePaint.setStyle(Paint.Style.STROKE);
            edgeOnLinePaint.setStrokeWidth(edgeWidth);
            edgeOnLinePaint.setAntiAlias(true);
            edgeOnLinePaint.setStrokeCap(Paint.Cap.SQUARE);
            anchorPaint = new Paint();
            anchorPaint.setAntiAlias(true);
            anchorPaint.setFilterBitmap(true);
            if (attrAnchorColor != null) {
                anchorPaint.setColorFilter(new PorterDuffColorFilter(attrAnchorColor, PorterDuff.Mode.MULTIPLY));
            }

            polygonHelper = new LineTransformer();
            points = new ArrayList<>();

            int i;
            // Exactly four corners: rebuildEdges, updateEdges, sortPoints and updateCenter all
            // index modulo 4 or loop four times.
            for (i = 0; i < 4; i++) {
                points.add(new PointF());
            }

            edges = new ArrayList<>();
            // Edges exist from the start, so touches and drawing find four edges even before any
            // polygon is set.
            rebuildEdges();
            // Zero padding, so the image view's content area is its full bounds.
            imageView.setPadding(0, 0, 0, 0);
        }
    }

    // Applies the polygon posted by setPolygon(...).
    public static final void setPolygonDeferred(
        EditPolygonImageView view, List<? extends PointF> polygon) {
        Intrinsics.checkNotNullParameter(polygon, "$newPolygon");
        view.setPolygonSync(polygon);
    }

    public static final List<PointF> getDefaultPolygon() {
        return Companion.getDefaultPolygon();
    }

    @NotNull
    public final List<PointF> getPolygon() {
        // The current corner positions are first written back into the stored list through
        // polygonHelper, so it reflects any drag. The same list object is returned on every call
        // until the next setPolygon replaces it. With no polygon set, the empty list comes back
        // unchanged.
        if (!points.isEmpty() && !polygon.isEmpty()) {
            polygonHelper.pointsToPolygon(points, (List) polygon);
        }
        return (List<PointF>) polygon;
    }

    public final boolean getFullPolygonSelected() {
        return fullPolygonSelected;
    }

    @NotNull
    public final Drawable getDrawable() {
        // Throws if the image view has no drawable yet.
        Drawable drawable = imageView.getDrawable();
        Intrinsics.checkNotNullExpressionValue(drawable, "imageView.drawable");
        return drawable;
    }

    public final void setAnchorPointsColor(@ColorInt int colorAnchor) {
        // Multiplies each handle bitmap's colors by this color; since anchorPaint also draws edge
        // handles, they change too.
        anchorPaint.setColorFilter(new PorterDuffColorFilter(colorAnchor, PorterDuff.Mode.MULTIPLY));
    }

    public final int getEdgeColor() {
        return edgePaint.getColor();
    }

    public final int getEdgeColorOnLine() {
        return edgeOnLinePaint.getColor();
    }

    public final void setEdgeColor(@ColorInt int colorEdge) {
        // Takes effect at the next redraw; this setter does not invalidate.
        edgePaint.setColor(colorEdge);
    }

    public final void setEdgeColorOnLine(@ColorInt int edgeColorOnLine) {
        edgeOnLinePaint.setColor(edgeColorOnLine);
    }

    public final void setEdgeWidth(float width) {
        // Applied to both paints, so snapped and plain edges keep the same width.
        edgeWidth = width;
        edgePaint.setStrokeWidth(width);
        edgeOnLinePaint.setStrokeWidth(edgeWidth);
    }

    public final void setEditPolygonAnimationEndListener(
        @Nullable AnimationEndListener listener) {
        animationEndListener = listener;
    }

    public final void setEditPolygonDragStateListener(
        @Nullable DragStateListener listener) {
        dragStateListener = listener;
    }

    public final void setEditPolygonDragListener(@Nullable DragListener listener) {
        dragListener = listener;
    }

    public final void setFullPolygonSelected(boolean isSelected) {
        // Sets the flag without telling dragListener; the next updateFullPolygonSelected
        // recomputes it and notifies only if the result differs from this value.
        fullPolygonSelected = isSelected;
    }

    public final void setImageBitmap(@Nullable Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public final void setMagnifier(@Nullable MagnifierView view) {
        magnifier = view;
        // Redrawn so a drag in progress passes its zoom point to the new magnifier.
        invalidate();
    }

    public final void setPointsDraggable(boolean draggable) {
        pointsDraggable = draggable;
    }

    public final void setPolygon(@NotNull List<? extends PointF> newPolygon) {
        Intrinsics.checkNotNullParameter(newPolygon, "newPolygon");
        // The list is read only when the posted runnable runs, so its contents at that moment are
        // what gets copied; an empty list leaves the current polygon in place.
        post(() -> EditPolygonImageView.setPolygonDeferred(this, newPolygon));
    }

    // Uses setRotationInternal instead.
    @Override
    public void setRotation(float rotate) {
        // Routing the platform setter through setRotationInternal keeps quarter-turn scaling and
        // the magnifier's rotation in step with it.
        setRotationInternal(rotate, false);
    }

    public final void setRotationAnimated(float degrees) {
        setRotationInternal(degrees, true);
    }

    public final void setLines(@NotNull List<Line2D> horizontalLines,
        @NotNull List<Line2D> verticalLines) {
        Intrinsics.checkNotNullParameter(horizontalLines, "horizontalLines");
        Intrinsics.checkNotNullParameter(verticalLines, "verticalLines");
        // Posted like setPolygon to the same queue, so line and polygon updates apply in the order
        // they were requested.
        post(() -> EditPolygonImageView.applyLinesDeferred(this, horizontalLines, verticalLines));
    }

    private final void setPolygonSync(List<? extends PointF> newPolygon) {
        // An empty list is ignored and the previous polygon stays.
        if (!newPolygon.isEmpty()) {
            // The stored polygon is a fresh copy, so later changes to the caller's list or its
            // points do not reach it.
            ArrayList<PointF> clone = new ArrayList<>(newPolygon.size());
            int i = 0;

            for (int size = newPolygon.size(); i < size; ++i) {
                clone.add(new PointF(newPolygon.get(i).x, newPolygon.get(i).y));
            }

            polygon = clone;
            if (!points.isEmpty()) {
                // Corner positions are recomputed from the given polygon at the current image
                // size.
                polygonHelper.polygonToPoints((List) newPolygon, points);
            }

            // May notify dragListener if the new polygon turns the unit-square match on or off.
            updateFullPolygonSelected();
            // Edges are rebuilt and their snap flags rechecked only when lines have been set;
            // otherwise the existing edges, which share the corner objects, stay in use.
            if (!(verticalEdges.isEmpty() && horizontalEdges.isEmpty())) {
                rebuildEdges();
                updateEdgeHighlights();
            }

            // Handles moved, so the exclusion rects are refreshed.
            updateGestureExclusion();
            invalidate();
        }
    }

    public static final int compareByAngle(EditPolygonImageView view, PointF o1, PointF o2) {
        // Angles come from atan2 in screen coordinates, where y grows downward, so ascending order
        // runs clockwise on screen. With center (50, 50), top-left (0, 0) gives -3π/4, top-right
        // -π/4, bottom-right π/4 and bottom-left 3π/4, so the order is top-left, top-right,
        // bottom-right, bottom-left.
        double angle1 = Math.atan2((double) o1.y - view.centerY, (double) o1.x - view.centerX);
        double angle2 = Math.atan2((double) o2.y - view.centerY, (double) o2.x - view.centerX);
        return Double.compare(angle1, angle2);
    }

    // Calls applyLines.
    public static final void applyLinesDeferred(EditPolygonImageView view,
        List<Line2D> horizontalLines, List<Line2D> verticalLines) {
        view.applyLines(horizontalLines, verticalLines);
    }

    /**
     * The input lines are copied point by point, so later changes by the caller do not reach the
     * stored lines or segments. transformLines scales the copies in place, so the segments built
     * from them afterwards are in displayed-image pixels like the lines and the handles.
     */
    public final void applyLines(List<Line2D> horizontalLines, List<Line2D> verticalLines) {
        List<Line2D> horizontalCopy = new ArrayList<>(horizontalLines.size());
        for (Line2D line : horizontalLines) {
            PointF lineStart = line.component1();
            PointF lineEnd = line.component2();
            horizontalCopy.add(new Line2D(new PointF(lineStart.x, lineStart.y),
                new PointF(lineEnd.x, lineEnd.y)));
        }

        horizontalLineList.clear();
        horizontalLineList.addAll(polygonHelper.transformLines(horizontalCopy));
        // One segment per line, in input order; an empty input leaves both horizontal lists empty,
        // and horizontal edges then never snap.
        horizontalEdges.clear();
        for (Line2D line : horizontalCopy) {
            PointF start = line.component1();
            PointF end = line.component2();
            PolygonModel.EdgeSegment horizontalEdge = new PolygonModel.EdgeSegment();
            horizontalEdge.set(start, end);
            horizontalEdges.add(horizontalEdge);
        }

        List<Line2D> verticalCopy = new ArrayList<>(verticalLines.size());
        for (Line2D line : verticalLines) {
            PointF lineStart = line.component1();
            PointF lineEnd = line.component2();
            verticalCopy.add(new Line2D(new PointF(lineStart.x, lineStart.y),
                new PointF(lineEnd.x, lineEnd.y)));
        }

        verticalLineList.clear();
        verticalLineList.addAll(polygonHelper.transformLines(verticalCopy));
        verticalEdges.clear();
        for (Line2D line : verticalCopy) {
            PointF start = line.component1();
            PointF end = line.component2();
            PolygonModel.EdgeSegment verticalEdge = new PolygonModel.EdgeSegment();
            verticalEdge.set(start, end);
            verticalEdges.add(verticalEdge);
        }

        // rebuildEdges makes new edge objects, so updateEdgeHighlights sets their snapped flags
        // against the new lines before the redraw.
        rebuildEdges();
        updateEdgeHighlights();
        this.invalidate();
    }

    public final void rebuildEdges() {
        // New edge objects replace the old ones, each referring to the PointF objects in points.
        edges.clear();
        int i = 0;

        for (int n = points.size(); i < n; ++i) {
            PolygonModel.PolygonEdge edge = new PolygonModel.PolygonEdge();
            edge.pointA = points.get(i);
            // With i = 0 the edge runs p0 to p1, neighborA is p3, the corner before pointA, and
            // neighborB is p2, the corner after pointB; onTouchEvent builds lineA and lineB from
            // these pairs, the adjacent edges p0–p3 and p1–p2.
            edge.pointB = points.get((i + 1) % 4);
            edge.neighborA = points.get((i + 3) % 4);
            edge.neighborB = points.get((i + 2) % 4);
            edges.add(edge);
        }

    }

    @Override
    public void dispatchDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Children draw first, so the overlay lies on top of the image.
        super.dispatchDraw(canvas);
        // Recomputes offsets and the corner mapping if the drawable's size changed since the last
        // frame.
        updateImageSize();
        if (!polygon.isEmpty()) {
            canvas.save();
            // Corner coordinates are relative to the image, so the canvas is shifted by the image
            // offset.
            canvas.translate(imageOffsetX, imageOffsetY);
            Iterator<PolygonModel.PolygonEdge> listEdges = edges.iterator();

            while (listEdges.hasNext()) {
                PolygonModel.PolygonEdge edge = listEdges.next();
                canvas.drawLine(edge.pointA.x, edge.pointA.y, edge.pointB.x,
                    edge.pointB.y, edge.snapped ? edgeOnLinePaint : edgePaint);
            }

            // While a corner is dragged only its handle is drawn.
            if (draggedPoint != null) {
                PointF dragged = draggedPoint;
                Intrinsics.checkNotNull(dragged);
                drawHandle(canvas, dragged, anchorBitmap, 0.0F);
                canvas.save();
                canvas.translate(-imageOffsetX, -imageOffsetY);
                if (magnifier != null) {
                    PointF draggedPoint = this.draggedPoint;
                    Intrinsics.checkNotNull(draggedPoint);
                    float pointX = draggedPoint.x;
                    // The zoom point is the dragged corner as a fraction of the image area: with
                    // width 1080 and offset 40 the area is 1000 wide, so x = 250 gives 0.25.
                    float availableWidth = getWidth() - 2.0F * imageOffsetX;
                    float relativeX = pointX / availableWidth;
                    float pointY = draggedPoint.y;
                    float availableHeight = getHeight() - 2.0F * imageOffsetY;
                    PointF zoomPoint = new PointF(relativeX, pointY / availableHeight);
                    MagnifierView viewMagnifier = magnifier;
                    Intrinsics.checkNotNull(viewMagnifier);
                    viewMagnifier.setZoomPoint(zoomPoint);
                }

                canvas.restore();
            } else {
                // With an edge grabbed, only its handle is drawn, turned by the edge's angle.
                if (selectedEdge != null) {
                    PolygonModel.PolygonEdge selectedEdge = this.selectedEdge;
                    Intrinsics.checkNotNull(selectedEdge);
                    PointF p = selectedEdge.getHandle();
                    Intrinsics.checkNotNullExpressionValue(p, "selectedEdge!!.handle");
                    Bitmap bitmap = edgeHandleBitmap;
                    drawHandle(canvas, p, bitmap, selectedEdge.getAngle());
                } else {
                    // When idle, every edge handle is drawn, then every corner handle on top of
                    // them.
                    listEdges = edges.iterator();

                    while (listEdges.hasNext()) {
                        PolygonModel.PolygonEdge edge = listEdges.next();
                        PointF p = edge.getHandle();
                        Intrinsics.checkNotNullExpressionValue(p, "edge.handle");
                        drawHandle(canvas, p, edgeHandleBitmap, edge.getAngle());
                    }

                    Iterator<PointF> listPoints = this.points.iterator();

                    while (listPoints.hasNext()) {
                        PointF pointF = listPoints.next();
                        drawHandle(canvas, pointF, anchorBitmap, 0.0F);
                    }
                }
            }

            canvas.restore();
        }
    }

    public final void updateFullPolygonSelected() {
        // Each unit square corner needs some polygon point within 0.01 on both axes. Example:
        // (0.005, 0), (1, 0), (1, 0.995), (0, 1) matches all four, while a point at (0.02, 0) in
        // place of the first leaves (0, 0) unmatched and gives false.
        ArrayList<PointF> defaultPolygon = PolygonUtils.Companion.unitSquare();
        boolean all;
        if (defaultPolygon.isEmpty()) {
            all = true;
        } else {
            all = true;

            for (PointF defaultPoint : defaultPolygon) {
                // getPolygon writes the dragged positions into the stored list before each
                // comparison.
                List<PointF> currentPolygon = getPolygon();
                boolean matched;
                // With no polygon set nothing matches, so the result is false.
                if (currentPolygon.isEmpty()) {
                    matched = false;
                } else {
                    Iterator<PointF> pointIterator = currentPolygon.iterator();

                    while (true) {
                        if (pointIterator.hasNext()) {
                            PointF point = pointIterator.next();
                            if (!(Math.abs(defaultPoint.x - point.x) < 0.01D
                                && Math.abs(defaultPoint.y - point.y) < 0.01D)) {
                                continue;
                            }

                            matched = true;
                            break;
                        }

                        matched = false;
                        break;
                    }
                }

                if (!matched) {
                    all = false;
                    break;
                }
            }
        }

        if (fullPolygonSelected != all) {
            // The listener hears only changes, not every recomputation.
            if (dragListener != null) {
                DragListener dragListener = this.dragListener;
                Intrinsics.checkNotNull(dragListener);
                dragListener.onFullPolygonSelectedChanged(all);
            }

            fullPolygonSelected = all;
        }

    }

    public final void updateImageSize() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Only a change in intrinsic size triggers recomputation, so ordinary redraws skip it.
            if (drawable.getIntrinsicWidth() != lastIntrinsicWidth || drawable.getIntrinsicHeight() != lastIntrinsicHeight) {
                lastIntrinsicWidth = drawable.getIntrinsicWidth();
                lastIntrinsicHeight = drawable.getIntrinsicHeight();
                updateImageMatrix();
            }

        }
    }

    public final void drawHandle(Canvas canvas, PointF position, Bitmap bitmap, float rotation) {
        // With no bitmap, as before attach or after detach, nothing is drawn.
        if (bitmap != null) {
            canvas.save();
            if (rotation != 0.0F) {
                // Rotates about the handle's own position, so the bitmap turns in place.
                canvas.rotate(rotation, position.x, position.y);
            }

            // Undoes the view's own scale for the current rotation, so handles keep their
            // on-screen size when the view is scaled for a quarter turn; with rotatedScale 1.6 at
            // 90 degrees the handle is drawn at 1/1.6 ≈ 0.625.
            float scale = 1 / getScaleForRotation(getRotation(), 0.0F);
            canvas.scale(scale, scale, position.x, position.y);
            // Centered on the position using half the bitmap size, rounded down by the shift.
            canvas.drawBitmap(bitmap, position.x - (float) (bitmap.getWidth() >> 1),
                position.y - (float) (bitmap.getHeight() >> 1), anchorPaint);
            canvas.restore();
        }
    }

    public final boolean sortPoints() {
        // The queue orders by angle around the current center; the four removals below empty it
        // again.
        sortedPoints.addAll(points);
        boolean changed = false;

        for (int i = 0; i < 4; ++i) {
            PointF point = sortedPoints.remove();
            // changed becomes true if any slot ends up with a point not equal to the one it held
            // before.
            if (!Intrinsics.areEqual(point, points.get(i))) {
                changed = true;
            }

            List<PointF> pointList = points;
            Intrinsics.checkNotNullExpressionValue(point, "pointF");
            // Writes the sorted order back, so points runs clockwise on screen from the smallest
            // angle.
            pointList.set(i, point);
        }

        return changed;
    }

    public final void updateEdges() {
        // Unlike rebuildEdges, keeps the same edge objects and only repoints them after the
        // corners were reordered, so their snapped flags stay with their slots.
        for (int i = 0; i < 4; ++i) {
            PolygonModel.PolygonEdge edge = edges.get(i);
            edge.pointA = points.get(i);
            edge.pointB = points.get((i + 1) % 4);
            edge.neighborA = points.get((i + 3) % 4);
            edge.neighborB = points.get((i + 2) % 4);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps are made on each attach, since detach recycles them.
        if (anchorDrawable != null) {
            anchorBitmap = BitmapUtils.toBitmap(anchorDrawable);
        }

        if (edgeDrawable != null) {
            edgeHandleBitmap = BitmapUtils.toBitmap(edgeDrawable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (anchorBitmap != null) {
            Bitmap bitmap = anchorBitmap;
            Intrinsics.checkNotNull(bitmap);
            bitmap.recycle();
        }

        if (edgeHandleBitmap != null) {
            Bitmap bitmap = edgeHandleBitmap;
            Intrinsics.checkNotNull(bitmap);
            bitmap.recycle();
        }

        // Drops the animation-end and full-polygon listeners.
        animationEndListener = null;
        dragListener = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes offsets and scales for the measured size.
        updateImageMatrix();
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (!pointsDraggable) {
            // Returning true consumes the gesture even though nothing moves.
            return true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN -> {
                    // Half the handle size on each side, so the hit area is a handleSize square
                    // centered on the touch and converted to image coordinates by removing the
                    // offset.
                    int touchRadius = handleSize >> 1;
                    touchRect.set(event.getX() - imageOffsetX - (float) touchRadius,
                        event.getY() - imageOffsetY - (float) touchRadius,
                        event.getX() - imageOffsetX + (float) touchRadius,
                        event.getY() - imageOffsetY + (float) touchRadius);
                    // Finds point from polygon to drag around.
                    Iterator<PointF> pointIterator = points.iterator();

                    PointF point;
                    // Corners are tested before edge handles, so a corner wins when both are
                    // within reach.
                    while (pointIterator.hasNext()) {
                        point = pointIterator.next();
                        if (touchRect.contains(point.x, point.y)) {
                            draggedPoint = point;
                            invalidate();
                            if (dragStateListener != null) {
                                DragStateListener dragStateListener = this.dragStateListener;
                                Intrinsics.checkNotNull(dragStateListener);
                                dragStateListener.onDraggingChanged(true);
                            }

                            return true;
                        }
                    }

                    Iterator<PolygonModel.PolygonEdge> edgeIterator = edges.iterator();

                    while (edgeIterator.hasNext()) {
                        PolygonModel.PolygonEdge edge = edgeIterator.next();
                        point = edge.getHandle();
                        if (touchRect.contains(point.x, point.y)) {
                            selectedEdge = edge;
                            PolygonModel.PolygonEdge current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            // The raw touch position is kept so ACTION_MOVE can compute deltas in
                            // view coordinates.
                            current.lastTouchX = event.getX();
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.lastTouchY = event.getY();
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            // Set from the grabbed edge's ends and their neighbors, the adjacent
                            // edges; each move intersects the edge with them to place its ends.
                            current.lineA.set(edge.pointA, edge.neighborA);
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.lineB.set(edge.pointB, edge.neighborB);
                            // Starts the virtual handle at the handle's current position.
                            dragOffset.set(point);
                            invalidate();
                            if (dragStateListener != null) {
                                DragStateListener dragStateListener = this.dragStateListener;
                                Intrinsics.checkNotNull(dragStateListener);
                                dragStateListener.onDraggingChanged(true);
                            }

                            return true;
                        }
                    }

                    // A touch on no handle is not consumed, so the rest of that gesture is not
                    // delivered here.
                    return false;
                }
                case MotionEvent.ACTION_MOVE -> {
                    if (draggedPoint != null) {
                        PointF point = draggedPoint;
                        Intrinsics.checkNotNull(point);
                        // Touch converted to image coordinates, then kept inside the image area.
                        point.set(event.getX() - imageOffsetX, event.getY() - imageOffsetY);
                        point = draggedPoint;
                        Intrinsics.checkNotNull(point);
                        clampToView(point);
                        // Corners may be reordered if this corner crossed another; draggedPoint
                        // stays the same object, so the drag continues.
                        syncAfterDrag();
                        invalidate();
                    } else if (selectedEdge != null) {
                        float deltaX = event.getX();
                        PolygonModel.PolygonEdge current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        deltaX -= current.lastTouchX;
                        float deltaY = event.getY();
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        deltaY -= current.lastTouchY;
                        // dragOffset follows the finger by the delta since the last accepted move.
                        dragOffset.offset(deltaX, deltaY);
                        PointF backup = edgeStartBackup;
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        backup.set(current.pointA);
                        backup = edgeEndBackup;
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        backup.set(current.pointB);
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        // The nearest line of the edge's orientation is measured from the virtual
                        // handle, not from the edge.
                        Pair<Line2D, Double> nearest = findNearestLine(current, dragOffset);
                        Line2D nearestLine = nearest.getFirst();
                        Double nearestDistance = nearest.getSecond();
                        PointF point;
                        float[] edgeOffset;
                        if (nearestLine != null && nearestDistance < (double) hitRadius) {
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.pointA.set(nearestLine.start);
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.pointB.set(nearestLine.end);
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.snapped = true;
                        } else {
                            // Free move: both ends shift by the gap between the current handle and
                            // dragOffset, carrying the edge toward the finger.
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.snapped = false;
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            point = current.getHandle();
                            edgeOffset = new float[] {dragOffset.x - point.x, dragOffset.y - point.y};
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.pointA.offset(edgeOffset[0], edgeOffset[1]);
                            current = selectedEdge;
                            Intrinsics.checkNotNull(current);
                            current.pointB.offset(edgeOffset[0], edgeOffset[1]);
                        }

                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        PolygonModel.EdgeSegment segment = current.line;
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        PointF edgeStart = current.pointA;
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        // The edge line is refreshed from the moved ends before the intersections.
                        segment.set(edgeStart, current.pointB);

                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        segment = current.line;
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        // pointA goes to where the moved edge meets the adjacent edge through it,
                        // so that neighbor keeps its direction while pointA slides along it.
                        point = segment.intersect(current.lineA);
                        float newY;
                        float newX;
                        // A NaN result means the lines do not cross, as with parallel lines. The
                        // edge is put back to its state before this move, its delta is taken back
                        // from dragOffset, and the event is not consumed.
                        if (!Float.isNaN(point.x) && !Float.isNaN(point.y)) {
                            newX = point.x;
                            newY = point.y;
                        } else {
                            dragOffset.offset(-deltaX, -deltaY);
                            this.restoreSelectedEdge();
                            return false;
                        }

                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        current.pointA.set(newX, newY);
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        segment = current.line;
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        // pointB is placed the same way on lineB.
                        point = segment.intersect(current.lineB);
                        if (!Float.isNaN(point.x) && !Float.isNaN(point.y)) {
                            newX = point.x;
                            newY = point.y;
                        } else {
                            dragOffset.offset(-deltaX, -deltaY);
                            this.restoreSelectedEdge();
                            return false;
                        }

                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        current.pointB.set(newX, newY);
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        point = current.pointA;
                        Intrinsics.checkNotNullExpressionValue(point, "selectedEdge!!.pointA");
                        // Both ends are kept inside the image area after the intersections.
                        this.clampToView(point);
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        point = current.pointB;
                        Intrinsics.checkNotNullExpressionValue(point, "selectedEdge!!.pointB");
                        this.clampToView(point);
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        // The last touch is stored only after a successful move. A rejected move
                        // took its delta back, so the next event adds it once.
                        current.lastTouchX = event.getX();
                        current = selectedEdge;
                        Intrinsics.checkNotNull(current);
                        current.lastTouchY = event.getY();
                        invalidate();
                    }

                    // Any move may change whether the polygon matches the unit square.
                    updateFullPolygonSelected();
                    return true;
                }
                case MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Release or cancel ends either kind of drag.
                    draggedPoint = null;
                    selectedEdge = null;
                    if (magnifier != null) {
                        MagnifierView magnifierView = magnifier;
                        Intrinsics.checkNotNull(magnifierView);
                        magnifierView.clearZoomPoint();
                    }

                    if (dragStateListener != null) {
                        DragStateListener listener = this.dragStateListener;
                        Intrinsics.checkNotNull(listener);
                        listener.onDraggingChanged(false);
                    }

                    // Handles may have moved, so the exclusion rects are refreshed once per
                    // gesture rather than on every move.
                    updateGestureExclusion();
                    invalidate();
                    return true;
                }
                default -> {
                }
            }

            return super.onTouchEvent(event);
        }
    }

    public final void syncAfterDrag() {
        // The center must be current before sorting, since the comparator reads it.
        updateCenter();
        // Edges are repointed only when the corner order changed.
        if (sortPoints()) {
            updateEdges();
        }
    }

    /**
     * The distance is measured to the segment at index i, and the line at the same index is
     * returned. Both lists are filled from the same scaled copy in applyLines. With no lines it
     * returns a null line and Double.MAX_VALUE.
     */
    public final Pair<Line2D, Double> findNearestLine(PolygonModel.PolygonEdge edge, PointF position) {
        // Horizontal edges are compared only with horizontal lines, and all others only with
        // vertical lines.
        boolean isHorizontal = edge.isHorizontal();
        double nearestDistance = Double.MAX_VALUE;
        Line2D nearestLine = null;
        int i;

        if (isHorizontal) {
            i = 0;

            for (Iterator<PolygonModel.EdgeSegment> segmentIterator = horizontalEdges.iterator(); segmentIterator.hasNext(); ++i) {
                PolygonModel.EdgeSegment segment = segmentIterator.next();
                double distance = segment.distanceTo(position);
                // Strict comparison keeps the first of equally distant segments.
                if (distance < nearestDistance) {
                    nearestLine = horizontalLineList.get(i);
                    nearestDistance = distance;
                }
            }
        } else {
            i = 0;

            for (Iterator<PolygonModel.EdgeSegment> segmentIterator = verticalEdges.iterator(); segmentIterator.hasNext(); ++i) {
                PolygonModel.EdgeSegment segment = segmentIterator.next();
                double distance = segment.distanceTo(position);
                if (distance < nearestDistance) {
                    nearestLine = verticalLineList.get(i);
                    nearestDistance = distance;
                }
            }
        }

        return new Pair<>(nearestLine, nearestDistance);
    }

    // Excludes the corner handles and the handles of non-horizontal edges from system gestures.
    public final void updateGestureExclusion() {
        // System gesture exclusion exists from API 29; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<PolygonModel.PolygonEdge> verticalEdgeList = new ArrayList<>();
            for (PolygonModel.PolygonEdge edge : edges) {
                if (!edge.isHorizontal()) {
                    verticalEdgeList.add(edge);
                }
            }

            Collection<Rect> edgeRects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(verticalEdgeList, 10));
            Iterator<PolygonModel.PolygonEdge> edgeIterator = verticalEdgeList.iterator();

            while (edgeIterator.hasNext()) {
                PointF handle = edgeIterator.next().getHandle();
                Intrinsics.checkNotNullExpressionValue(handle, "it.handle");
                edgeRects.add(toHandleRect(handle));
            }

            Collection<Rect> pointRects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
            for (PointF point : points) {
                pointRects.add(toHandleRect(point));
            }

            // Corner rects come first, then edge-handle rects.
            List<Rect> exclusionRects = CollectionsKt.plus(pointRects, edgeRects);
            setSystemGestureExclusionRects(exclusionRects);
        }

    }

    public final Rect toHandleRect(PointF point) {
        // Example: handleSize 48 gives margin 24; a point (10, 200) with offsets (0, 100) yields
        // left -14 clamped to 0, top 276, right 34 and bottom 324, in view coordinates.
        int margin = handleSize / 2;
        int l = RangesKt.coerceIn((int) (point.x - (float) margin + imageOffsetX), 0,
            getWidth());
        int t = RangesKt.coerceIn((int) (point.y - (float) margin + imageOffsetY), 0,
            getHeight());
        int r = RangesKt.coerceIn(
            (int) (point.x + (float) margin + imageOffsetX), 0, getWidth());
        int b = RangesKt.coerceIn(
            (int) (point.y + (float) margin + imageOffsetY), 0, getHeight());
        return new Rect(l, t, r, b);
    }

    public final void updateCenter() {
        float xSum = 0.0F;
        float ySum = 0.0F;

        for (int i = 0; i < 4; ++i) {
            PointF point = points.get(i);
            xSum += point.x;
            ySum += point.y;
        }

        // The plain average of the four corners, not the area centroid.
        centerX = xSum / 4.0F;
        centerY = ySum / 4.0F;
    }

    public final float getScaleForRotation(float rotation, float delta) {
        // Counts quarter turns in the summed angle: 90 gives 1 and 270 gives 3, both odd, so
        // rotatedScale; 0 or 180 gives an even whole number, so unrotatedScale; 45 gives 0.5,
        // which is not even, so rotatedScale too. abs drops the sign, so -90 also gives 1.
        float quarterTurns = Math.abs((rotation + delta) % 360.0F) / 90.0F;
        return quarterTurns % 2.0F == 0.0F ? unrotatedScale : rotatedScale;
    }

    public final void clampToView(PointF point) {
        // The limit is the image's displayed size, since the offset is the same on both sides:
        // width 1080 with offset 40 allows x from 0 to 1000.
        float maxX = getWidth() - 2.0F * imageOffsetX;
        float maxY = getHeight() - 2.0F * imageOffsetY;
        point.set(RangesKt.coerceIn(point.x, 0.0F, maxX),
            RangesKt.coerceIn(point.y, 0.0F, maxY));
    }

    public final void updateImageMatrix() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Offsets reset, so an image that now fills the view gets none.
            imageOffsetX = 0.0F;
            imageOffsetY = 0.0F;
            imageView.getImageMatrix().getValues(matrixValues);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Drawable size times the view's current scale, handed to the fit calculation.
            RectF drawableRect = new RectF(0.0F, 0.0F, getScaleX() * (float) intrinsicWidth,
                getScaleY() * (float) intrinsicHeight);
            unrotatedScale = ViewUtils.getFitScale(this, 0.0F, drawableRect) * getScaleX();
            rotatedScale = ViewUtils.getFitScale(this, 90.0F, drawableRect) * getScaleY();
            if (unrotatedScale * (float) intrinsicWidth < (float) getWidth()) {
                // The shift binds after the subtraction, so this is half the leftover width: in a
                // 1080-wide view, a 2000-wide image at scale 0.5 is 1000 wide, giving an offset of
                // 40.
                imageOffsetX = getWidth() - (int) ((float) intrinsicWidth * unrotatedScale) >> 1;
            }

            if (unrotatedScale * (float) intrinsicHeight < (float) getHeight()) {
                imageOffsetY = getHeight() - (int) ((float) intrinsicHeight * unrotatedScale) >> 1;
            }

            // The displayed image size, rounded up, sets the pixel space polygonHelper maps
            // corners into.
            int scaledWidth = (int) Math.ceil((double) intrinsicWidth * unrotatedScale);
            int scaledHeight = (int) Math.ceil((double) intrinsicHeight * unrotatedScale);
            polygonHelper.setImageSize(scaledWidth, scaledHeight);
            // Turned into a ratio against the unrotated fit, so the view stays at scale 1
            // unrotated and uses the ratio when quarter-turned; fits of 0.5 and 0.8 give
            // rotatedScale 1.6.
            rotatedScale /= unrotatedScale;
            unrotatedScale = 1.0F;

            // Rotated by an odd number of quarter turns
            if (Math.abs(getRotation() / 90.0F % 2.0F) == 1.0F) {
                // Reapplies the scale to a view already turned a quarter, since the ratio may have
                // changed.
                this.setScaleX(rotatedScale);
                this.setScaleY(rotatedScale);
            }

            // Corners are recomputed from the stored polygon for the new image size.
            if (!polygon.isEmpty()) {
                polygonHelper.polygonToPoints((List) polygon, points);
            }
        }
    }

    public final void updateEdgeHighlights() {
        // Marks every edge whose handle lies within the hit radius of the nearest detected line.
        Iterator<PolygonModel.PolygonEdge> edgeIterator = edges.iterator();

        while (edgeIterator.hasNext()) {
            PolygonModel.PolygonEdge edge = edgeIterator.next();
            PointF handle = edge.getHandle();
            Pair<Line2D, Double> nearest = this.findNearestLine(edge, handle);
            Line2D nearestLine = nearest.getFirst();
            double nearestDistance = nearest.getSecond();
            // An edge with no lines of its orientation is never marked.
            edge.snapped = nearestLine != null && nearestDistance < (double) hitRadius;
        }

    }

    public final void restoreSelectedEdge() {
        if (selectedEdge != null) {
            PolygonModel.PolygonEdge edge = selectedEdge;
            Intrinsics.checkNotNull(edge);
            // Puts the ends back to the backups taken at the start of this move and rebuilds the
            // edge line from them.
            edge.pointA.set(edgeStartBackup);
            edge = selectedEdge;
            Intrinsics.checkNotNull(edge);
            edge.pointB.set(edgeEndBackup);
            edge = selectedEdge;
            Intrinsics.checkNotNull(edge);
            PolygonModel.EdgeSegment segment = edge.line;
            edge = selectedEdge;
            Intrinsics.checkNotNull(edge);
            segment.set(edge.pointA, edge.pointB);
        }

    }

    public final void setRotationInternal(float rotate, boolean animated) {
        // Keeps the sign: 450 becomes 90 and -450 becomes -90.
        float normalizedRotation = rotate % 360.0F;
        // delta is the target minus the current angle, so their sum is the normalized target and
        // arScale is the scale for that target.
        float arScale = getScaleForRotation(getRotation(), normalizedRotation - getRotation());
        currentRotation = normalizedRotation;
        // A running animation is stopped first, so only one drives the view.
        if (animator != null) {
            ViewPropertyAnimator runningAnimator = animator;
            Intrinsics.checkNotNull(runningAnimator);
            runningAnimator.cancel();
        }

        if (animated) {
            // Shift the current rotation by a full turn when the requested angle lies beyond one
            if (rotate >= 360.0F) {
                // Example: at 270 a request for 360 normalizes to 0; the view is first set to -90,
                // so the animation turns by +90 instead of turning back by 270.
                super.setRotation(getRotation() - 360.0F);
            }

            if (rotate <= -360.0F) {
                // Likewise at -270 a request for -360 sets the view to 90 before animating to 0.
                super.setRotation(getRotation() + 360.0F);
            }

            // Rotation and scale animate together, so the image is refitted as it turns.
            animator = animate().rotation(currentRotation)
                .scaleX(arScale)
                .scaleY(arScale)
                .setListener(new ViewUtils.RotationAnimatorListener() {
                    @Override
                    public void onAnimationEnd(@Nullable Animator animation) {
                        // Once finished, the magnifier takes the final angle and the listener is
                        // told.
                        animator = null;
                        if (magnifier != null) {
                            MagnifierView magnifierView = magnifier;
                            Intrinsics.checkNotNull(magnifierView);
                            magnifierView.setImageRotation(EditPolygonImageView.this.getRotation());
                        }

                        if (animationEndListener != null) {
                            AnimationEndListener listener = animationEndListener;
                            Intrinsics.checkNotNull(listener);
                            listener.onAnimationEnd();
                        }

                        EditPolygonImageView.this.invalidate();
                    }
                });
            ViewPropertyAnimator startedAnimator = animator;
            if (startedAnimator != null) {
                startedAnimator.start();
            }
        } else {
            // Without animation, the magnifier, scale and rotation are set at once.
            if (magnifier != null) {
                MagnifierView mView = magnifier;
                Intrinsics.checkNotNull(mView);
                mView.setImageRotation(currentRotation);
            }

            this.setScaleX(arScale);
            this.setScaleY(arScale);
            invalidate();
            super.setRotation(currentRotation);
        }
    }

    /**
     * Told when an animated rotation finishes; non-animated rotations do not call it.
     */
    public interface AnimationEndListener {
        public void onAnimationEnd();
    }

    /**
     * Told when updateFullPolygonSelected changes fullPolygonSelected; setFullPolygonSelected
     * alone does not call it.
     */
    public interface DragListener {
        public void onFullPolygonSelectedChanged(boolean fullPolygonSelected);
    }

    /**
     * Told true when a corner or edge handle is grabbed and false on release or cancel.
     */
    public interface DragStateListener {
        public void onDraggingChanged(boolean isDragging);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final List<PointF> getDefaultPolygon() {
            // A new list on each call, so callers may change it freely; it holds (0, 0), (1, 0),
            // (1, 1), (0, 1), the same corners updateFullPolygonSelected tests against.
            return new DefaultPolygonList();
        }
    }
}
