/*
 * Draws a horizontal indeterminate bar: an optional faint track and two segments whose horizontal
 * offset and scale are animated. All drawing happens in a fixed 360-unit-wide space, 2 units tall
 * when thin and 8 when thick. drawIndicator scales that space to the real size and moves the
 * origin to the center. Each drawable copies the static start and end transforms into its own
 * segment objects and hands them to the animators built by AnimatorFactory. The thick flag sets
 * the intrinsic height and the scaling box, and track visibility decides whether the track is
 * painted.
 */
package com.cylalor.explore.view.progress.internal;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Keep;

public class IndeterminateHorizontalProgressDrawable extends BaseIndeterminateProgressDrawable
    implements TrackVisibility {

  /**
   * Holds a mutable horizontal offset and scale for one segment. The setters are marked Keep so
   * code shrinking does not remove them, since nothing in this file calls them.
   */
  private static class RectTransformX {

    public RectTransformX(float translateX, float scaleX) {
      this.translateX = translateX;
      this.scaleX = scaleX;
    }

    public RectTransformX(RectTransformX other) {
      translateX = other.translateX;
      scaleX = other.scaleX;
    }

    public float translateX;
    public float scaleX;

    @Keep
    public void setScaleX(float scaleX) {
      this.scaleX = scaleX;
    }

    @Keep
    public void setTranslateX(float translateX) {
      this.translateX = translateX;
    }

  }

  private static final RectF thinBounds = new RectF(-180f, -1f, 180f, 1f);
  private static final RectF thickBounds = new RectF(-180f, -4f, 180f, 4f);


  /**
   * The segment rectangle is 288 units wide; at scaleX 0.1 it shrinks to -14.4..14.4 around its
   * offset. With the start offset of -522.6 it sits well left of the visible -180..180 range.
   */
  private static final RectF clipBounds = new RectF(-144f, -1f, 144f, 1f);
  private static final RectTransformX startTransform = new RectTransformX(-522.6f, .1f);
  private static final RectTransformX endTransform = new RectTransformX(-197.6f, .1f);

  private final int thinHeight;
  private final int thickHeight;

  private boolean showTrack = true;
  private float trackAlpha;

  /**
   * These are per-instance copies, so the animators change only this drawable's state and leave
   * the static templates as they are.
   */
  private final RectTransformX startSegment = new RectTransformX(startTransform);
  private final RectTransformX endSegment = new RectTransformX(endTransform);

  public IndeterminateHorizontalProgressDrawable(Context context) {
    super(context);
    float displayDensity = context.getResources().getDisplayMetrics().density;
    // Thin is 4dp and thick is 16dp, so density 2.0 gives 8 px and 32 px.
    thinHeight = Math.round(4f * displayDensity);
    thickHeight = Math.round(16f * displayDensity);
    // The track opacity factor comes from the theme's disabledAlpha, or 0 when the attribute is
    // missing, which makes the track invisible.
    trackAlpha = ThemeUtils.getFloatFromAttr(android.R.attr.disabledAlpha, 0f, context);
    animators = new Animator[] {
        AnimatorFactory.createStartSegmentAnimator(startSegment),
        AnimatorFactory.createEndSegmentAnimator(endSegment)};
  }


  private static void drawTrack(Canvas canvas, Paint paint) {
    canvas.drawRect(thinBounds, paint);
  }

  private static void drawSegment(Canvas canvas, RectTransformX segment, Paint paint) {
    int saveCount = canvas.save();
    canvas.translate(segment.translateX, 0f);
    canvas.scale(segment.scaleX, 1f);
    // The canvas is translated before it is scaled, so translateX is in unscaled units and the
    // scale narrows only the segment around its own offset.
    canvas.drawRect(clipBounds, paint);
    canvas.restoreToCount(saveCount);
  }

  @Override
  public boolean isTrackVisible() {
    return showTrack;
  }

  @Override
  public void setTrackVisible(boolean visible) {
    if (showTrack != visible) {
      showTrack = visible;
      invalidateSelf();
    }
  }

  @Override
  public int getIntrinsicHeight() {
    return thick ? thickHeight : thinHeight;
  }

  @Override
  protected void drawIndicator(Canvas canvas, int width, int height, Paint paint) {
    if (thick) {
      // The scale maps the reference box onto the real size; for example, width 720 over 360 units
      // gives a factor of 2. The translate, in scaled units, moves the origin to the center so the
      // ±180 rectangles span the full width.
      canvas.scale(width / thickBounds.width(), height / thickBounds.height());
      canvas.translate(thickBounds.width() / 2f, thickBounds.height() / 2f);
    } else {
      canvas.scale(width / thinBounds.width(), height / thinBounds.height());
      canvas.translate(thinBounds.width() / 2f, thinBounds.height() / 2f);
    }

    if (showTrack) {
      // The track is drawn at the drawable alpha times trackAlpha, for example 255 × 0.3 = 76.5,
      // rounded to 77. Full alpha is then restored for the segments.
      paint.setAlpha(Math.round(alpha * trackAlpha));
      drawTrack(canvas, paint);
      paint.setAlpha(alpha);
    }
    // The end segment is drawn first, so the start segment paints over it where they overlap.
    drawSegment(canvas, endSegment, paint);
    drawSegment(canvas, startSegment, paint);
  }

  @Override
  protected void setupPaint(Paint paint) {
    paint.setStyle(Paint.Style.FILL);
  }

}
