/*
 * Draws a circular magnifier lens that shows an enlarged part of a source image around a point,
 * with a frame bitmap drawn on top. The view reads the radius, offset, frame drawable and bounding
 * flag from XML attributes, decodes the frame when attached and recycles it when detached.
 * setupMagnifier hands the image view's drawable to the inner MagnifierRenderer, which borders it,
 * wraps it in a clamped shader and fits it to the padded view size on each layout. setZoomPoint
 * takes a point given as fractions of the source image's width and height. Each draw scales the
 * image 2x so that this point lands at the centre of the lens.
 */
package io.gallero.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import res.Dimens;
import res.Drawables;
import res.StyleableAttrs;

import graphics.BitmapUtils;

/**
 * A View used to show a magnified image modes.
 */

public final class MagnifierView extends View {
  public int magnifierDrawableResourceId;
  public Bitmap magnifierBitmap;
  /**
   * Lens radius in pixels, because getDimension converts the dimension to pixels.
   */
  public float radius;
  /**
   * Pixel distance from the view's top-left corner to the lens square; it is also kept as the
   * right margin when bounding moves the lens.
   */
  public float offset;
  public boolean boundingEnabled;
  /**
   * While this is null nothing is magnified.
   */
  public PointF zoomPoint;

  public MagnifierView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // When an attribute is absent, the defaults are the Drawables.magnifier frame, radius and
    // offset from dimension resources, and bounding enabled.
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.MagnifierView,
        0, 0);
    try {
      magnifierDrawableResourceId = attributes.getResourceId(StyleableAttrs.MagnifierView_magnifierDrawable,
          Drawables.magnifier);
      radius = attributes.getDimension(StyleableAttrs.MagnifierView_magnifierRadius,
          getResources().getDimension(Dimens.magnifierRadius));
      offset = attributes.getDimension(StyleableAttrs.MagnifierView_magnifierOffset,
          getResources().getDimension(Dimens.magnifierOffset));
      boundingEnabled = attributes.getBoolean(StyleableAttrs.MagnifierView_magnifierBoundingEnabled, true);
    } finally {
      // Recycling inside finally returns the TypedArray even if reading an attribute throws.
      attributes.recycle();
    }
  }

  /**
   * These static accessors are how the inner renderer reads the view's settings.
   */
  public static final boolean isEnableBounding(MagnifierView view) {
    return view.boundingEnabled;
  }

  public static final Bitmap getMagnifierBitmap(MagnifierView view) {
    return view.magnifierBitmap;
  }

  public static final float getOffset(MagnifierView view) {
    return view.offset;
  }

  public static final float getRadius(MagnifierView view) {
    return view.radius;
  }

  public final MagnifierRenderer renderer = new MagnifierRenderer();

  @Override public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    PointF point = zoomPoint;
    if (point != null) {
      renderer.drawMagnified(canvas, point);
    } else {
      // drawColor uses source-over blending, so a transparent colour leaves the canvas unchanged
      // and no lens appears.
      canvas.drawColor(Color.TRANSPARENT);
    }
  }

  public final void setZoomPoint(PointF pointF) {
    zoomPoint = pointF;
    // Invalidating schedules dispatchDraw, which renders the lens at the new point.
    invalidate();
  }

  public final void clearZoomPoint() {
    zoomPoint = null;
    invalidate();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
    // decodeResource returns null for drawables that are not bitmap files, such as XML drawables,
    // so the fallback below renders the drawable into a bitmap instead.
    magnifierBitmap = BitmapFactory.decodeResource(getResources(), magnifierDrawableResourceId, opts);
    if (magnifierBitmap == null) {
      Drawable magnifierDrawable = getResources().getDrawable(magnifierDrawableResourceId);
      magnifierBitmap = BitmapUtils.toBitmap(magnifierDrawable);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (null != magnifierBitmap) {
      // Both the frame and the renderer's source are released here. After a detach and reattach
      // only the frame is reloaded, so setupMagnifier must run again before a lens can be drawn.
      magnifierBitmap.recycle();
    }
    magnifierBitmap = null;
    renderer.releaseBitmap();
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    renderer.updateViewSize(
        getWidth() - getPaddingLeft() - getPaddingRight(),
        getHeight() - getPaddingTop() - getPaddingBottom()
    );
  }

  /**
   * Enabled the bounding of the magnifier positioning. </br>
   * If bounding set to true, the magnifier can move from the left side of the view to the right
   * one when the zoom point lies under it.
   * @param enableBounding turn on/off bounding modes, default {@code true}.
   */
  public final void setEnableBounding(boolean enableBounding) {
    boundingEnabled = enableBounding;
  }

  public final void setImageRotation(float rotation) {
    renderer.setRotation(rotation);
    invalidate();
  }

  public final class MagnifierRenderer {

    public final Matrix shaderMatrix = new Matrix();

    public float scaleFactor;
    public int   viewWidth;
    public int   viewHeight;
    public float offsetX;
    public float offsetY;
    public float rotation;
    public Bitmap        sourceBitmap;
    public BitmapShader  shader;
    public Paint paint;
    /**
     * A factor of 2 means each source pixel covers two screen pixels inside the lens.
     */
    public final float zoomFactor = 2F;

    /**
     * Draws a one-pixel hairline rectangle (stroke width 0) in place on the given bitmap and
     * returns that same bitmap; the bitmap must be mutable, because a Canvas cannot wrap an
     * immutable one.
     */
    public final Bitmap drawBorder(Bitmap bitmap, int color) {

      if (null != bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Paint borderPaint = new Paint();
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0F);
        // w - 1 & h - 1 keep the right and bottom lines inside the bitmap
        canvas.drawRect(0F, 0F, bitmap.getWidth() - 1F, bitmap.getHeight() - 1F, borderPaint);
      }
      return bitmap;
    }

    /**
     * Clearing the shader and paint as well means drawMagnified draws only the frame until a new
     * source is set.
     */
    public final void releaseBitmap() {
      if (null != sourceBitmap) {
        sourceBitmap.recycle();
      }
      sourceBitmap = null;
      shader = null;
      paint = null;
    }

    public final void setRotation(float rotation) {
      this.rotation = rotation;
    }

    /**
     * Fits the bitmap inside the view and centres it. For example, a 1000x500 bitmap in a 400x400
     * view gives a scale of max(2.5, 1.25) = 2.5, a fitted size of 400x200, offsetX 0 and offsetY
     * 100. A zero width or height skips the division.
     */
    public final void updateViewSize(int width, int height) {
      viewWidth = width;
      viewHeight = height;

      Bitmap bitmap = sourceBitmap;
      if (bitmap != null && width != 0 && height != 0) {
        scaleFactor = Math.max(
            (float) bitmap.getWidth() / viewWidth, (float) bitmap.getHeight() / viewHeight
        );
        offsetX = (viewWidth - bitmap.getWidth() / scaleFactor) / 2;
        offsetY = (viewHeight - bitmap.getHeight() / scaleFactor) / 2;
      }
    }

    public final void setSourceBitmap(Bitmap bitmap, float rotationAngle, int borderColor) {
      // An invalid bitmap is ignored and the previous source stays in place.
      if (BitmapUtils.isValid(bitmap)) {
        if (null != shader) {
          releaseBitmap();
        }
        // The border is painted onto the caller's bitmap itself, not onto a copy.
        sourceBitmap = drawBorder(bitmap, borderColor);
        if (null != sourceBitmap) {
          shader = new BitmapShader(
              sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
          );
          paint = new Paint();
          paint.setShader(shader);
        }
        rotation = rotationAngle;
        // Recomputes the fit right away so that a new bitmap does not wait for the next layout.
        updateViewSize(
            getWidth() - getPaddingLeft() - getPaddingRight(),
            getHeight() - getPaddingTop() - getPaddingBottom()
        );
      }
    }

    /**
     * Numbers the quadrant of the point clockwise from top-left (1 to 4) and subtracts the number
     * of whole quarter turns in (360 - rotation) % 360. At rotation 0 only the top-left quadrant
     * returns true; at 90, (270 / 90) = 3, so only the bottom-left quadrant (4) does. Without a
     * bitmap the sector stays 1.
     */
    public final boolean isAtCorner(PointF center) {
      Bitmap bitmap = sourceBitmap;
      int sector = 1;
      if (null != bitmap) {
        if (center.x < (bitmap.getWidth() >> 1)) {
          if (center.y < (bitmap.getHeight() >> 1)) {
            sector = 1;
          } else {
            sector = 4;
          }
        } else {
          if (center.y < (bitmap.getHeight() >> 1)) {
            sector = 2;
          } else {
            sector = 3;
          }
        }
      }
      return (sector - (int) ((((360 - rotation) % 360) / 90))) == 1;
    }

    public final void drawMagnified(Canvas canvas, PointF zoomPointF) {
      Bitmap bitmap = sourceBitmap;
      if (bitmap != null) {
        float left = getOffset(MagnifierView.this);
        float top = getOffset(MagnifierView.this);
        PointF lastPoint = new PointF(
            zoomPointF.x * bitmap.getWidth(), zoomPointF.y * bitmap.getHeight()
        );

        // With bounding on, a point in the quadrant under the lens moves the lens to the right
        // edge. For example, a width of 1000, radius 100 and offset 20 give left = 780.
        if (isEnableBounding(MagnifierView.this)) {
          if (isAtCorner(lastPoint)) {
            left = MagnifierView.this.getWidth() - 2 * getRadius(MagnifierView.this) - getOffset(
                MagnifierView.this
            );
          }
        }

        shaderMatrix.setScale(zoomFactor, zoomFactor);
        // Scaling by 2 and then translating maps the source point onto the lens centre. For
        // example, point (300, 200) with radius 100 and left = top = 20 gives a translation of
        // (-480, -280), so (600, 400) ends at (120, 120).
        shaderMatrix.postTranslate(
            -lastPoint.x * zoomFactor + getRadius(MagnifierView.this) + left,
            -lastPoint.y * zoomFactor + getRadius(MagnifierView.this) + top
        );
        Shader localShader = shader;
        if (null != localShader) {
          localShader.setLocalMatrix(shaderMatrix);
        }

        Paint p = paint;
        if (p != null) {
          canvas.save();
          // Rotating around the lens centre by the image rotation makes the magnified content
          // match how the image is displayed.
          canvas.rotate(
              rotation, getRadius(MagnifierView.this) + left,
              getRadius(MagnifierView.this) + top
          );
          canvas.drawCircle(
              getRadius(MagnifierView.this) + left, getRadius(MagnifierView.this) + top,
              getRadius(MagnifierView.this), p
          );
          canvas.restore();
        }

        Bitmap magBitmap = getMagnifierBitmap(MagnifierView.this);
        if (magBitmap != null) {
          // The frame is drawn last and without rotation, at the top-left corner of the lens
          // square.
          canvas.drawBitmap(magBitmap, left, top, null);
        }
      }
    }
  }

  /**
   * Sets {@link MagnifierView} to the {@link EditPolygonImageView}
   */
  public final void setupMagnifier(EditPolygonImageView editPolygonImageView) {
    // The image view must already hold its drawable; the copy gets a black border and the image
    // view is then linked to this magnifier.
    final Bitmap b = BitmapUtils.toBitmap(editPolygonImageView.getDrawable());
    renderer.setSourceBitmap(b, editPolygonImageView.getRotation(), Color.BLACK);
    editPolygonImageView.setMagnifier(this);
  }
}
