/*
 * Draws a ruler of tick marks, horizontal or vertical, whose center marks the selected value, and
 * lets the user drag or fling it to pick a value. One tick is perValue/subdivisions value units
 * and lineSpace pixels apart, so a value maps to the pixel offset currPointOffset. Touch moves and
 * the Scroller both feed scrollerDelta into applyScrollDelta, which clamps the offset to the
 * optional range and recomputes the value. snapToValue rounds the value to the nearest tick on
 * release or when a fling ends. Each value change reaches the listener through a post to the UI
 * thread.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import strings.StringDecoder;
import res.Styleable;

public final class RulerView extends View {
   // Property references for the delegated horizontal, perValue and startOffset values.
   static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(RulerView.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RulerView.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RulerView.class, StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0))};
   public static final RulerView.Companion Companion = new RulerView.Companion((DefaultConstructorMarker)null);
   private Paint textPaint;
   private Paint tickPaint;
   private Paint highlightPaint;
   private Scroller scroller;
   private VelocityTracker velocityTracker;
   /**
    * Last position along the scroll axis, from a touch or from the Scroller during a fling;
    * snapToValue resets it to 0, which is where every fling starts.
    */
   private int lastTouch;
   /**
    * Pixels to add to currPointOffset on the next applyScrollDelta or snapToValue; positive moves
    * toward larger values.
    */
   private int scrollerDelta;
   private int minFlingVelocity;
   private float tickStrokeWidth;
   /**
    * Pixel distance between adjacent ticks; the constructor adds the stroke width to the styled
    * gap.
    */
   private float lineSpace;
   private float minorTickLength;
   private float mediumTickLength;
   private float majorTickLength;
   private boolean fadeEdges;
   private boolean alignLeft;
   private int orientation;
   private float cornerRadius;
   private float minValue;
   /**
    * Selection is limited to the optional range, which defaults to the full min–max range;
    * scrolling clamps to its pixel offsets.
    */
   private float minOptionalValue;
   private float maxOptionalValue;
   private float maxValue;
   private float selectedValue;
   private int subdivisions;
   /**
    * Number of ticks drawn from minValue up to maxValue, set by updateLayout.
    */
   private int tickCount;
   private int minorTickColor;
   private int majorTickColor;
   /**
    * Shift from a text baseline to the text's vertical middle, from the font metrics in
    * updateTextOffset.
    */
   private float textOffset;
   private float textSize;
   private int textColor;
   private float textMargin;
   private float maxOptionalOffset;
   private float minOptionalOffset;
   /**
    * Pixel distance of the selected point from the tick of minValue; it stays unrounded while
    * dragging and is rounded in snapToValue.
    */
   private float currPointOffset;
   /**
    * A negative value means no target marker is drawn; onDraw only draws it for values of 0 and
    * above.
    */
   private float targetValue;
   private int targetLineColor;
   private int highlightColor;
   private RulerView.ScaleValueFormatter scaleValueFormatter;
   private RulerView.ValueChangeListener listener;
   private int[] shadowColors;
   private GradientDrawable shadowDrawable;
   /**
    * Delegates.notNull properties throw if read before their first set, so setHorizontal,
    * setPerValue and setStartOffset must run before anything reads them.
    */
   private final ReadWriteProperty horizontal$delegate;
   private final ReadWriteProperty perValue$delegate;
   private final ReadWriteProperty startOffset$delegate;

   public RulerView(Context context) {
      this(context, null, 0, 6, null);
   }

   public RulerView(Context context, AttributeSet attr) {
      this(context, attr, 0, 4, null);
   }

   /**
    * Styled attributes are read first, then normalizeRange, updateLayout, setupPaints and
    * updateShadowDrawable run. Both setupPaints and updateShadowDrawable read the orientation set
    * here. updateLayout needs perValue and the widened optional range.
    */
   public RulerView(Context context, AttributeSet attr, int defStyle) {
      super(context, attr, defStyle);
      Delegates delegates = Delegates.INSTANCE;
      this.horizontal$delegate = delegates.notNull();
      this.selectedValue = 100.0F;
      this.maxValue = 200.0F;
      this.maxOptionalValue = 200.0F;
      // minValue is still 0 here; the optional range is set again after the attributes are read.
      this.minOptionalValue = this.minValue;
      this.targetValue = -1.0F;
      int[] colors = new int[3];
      colors[0] = Color.parseColor(StringDecoder.decode("", ""));
      colors[1] = Color.parseColor(StringDecoder.decode("", ""));
      colors[2] = Color.parseColor(StringDecoder.decode("", ""));
      this.shadowColors = colors;
      this.highlightColor = Color.parseColor(StringDecoder.decode("", ""));
      this.perValue$delegate = delegates.notNull();
      this.subdivisions = 10;
      this.lineSpace = 18.0F;
      this.tickStrokeWidth = 6.0F;
      this.minorTickLength = 48.0F;
      this.mediumTickLength = 60.0F;
      this.majorTickLength = 90.0F;
      this.minorTickColor = Color.GRAY;
      this.majorTickColor = Color.GRAY;
      this.textColor = Color.BLACK;
      this.textMargin = 30.0F;
      this.textSize = 30.0F;
      this.startOffset$delegate = delegates.notNull();
      this.scroller = new Scroller(context);
      this.velocityTracker = VelocityTracker.obtain();
      this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      TypedArray a = context.obtainStyledAttributes(attr, Styleable.RulerView);
      this.fadeEdges = a.getBoolean(0, this.fadeEdges);
      this.alignLeft = a.getBoolean(1, this.alignLeft);
      this.orientation = a.getInteger(12, this.orientation);
      // Orientation 0 means horizontal; any other value draws a vertical ruler.
      this.setHorizontal(this.orientation == 0);
      this.cornerRadius = a.getDimension(3, this.cornerRadius);
      this.tickStrokeWidth = a.getDimension(6, this.tickStrokeWidth);
      // Example: a gap of 18 and a stroke of 6 give ticks 24 px apart.
      this.lineSpace = a.getDimension(5, this.lineSpace) + this.tickStrokeWidth;
      this.majorTickLength = a.getDimension(8, this.majorTickLength);
      this.mediumTickLength = a.getDimension(10, this.mediumTickLength);
      this.minorTickLength = a.getDimension(4, this.minorTickLength);
      this.minorTickColor = a.getColor(2, this.minorTickColor);
      this.majorTickColor = a.getColor(7, this.majorTickColor);
      this.textSize = a.getDimension(18, this.textSize);
      this.textColor = a.getColor(16, this.textColor);
      this.textMargin = a.getDimension(17, this.textMargin);
      this.selectedValue = a.getFloat(15, this.selectedValue);
      this.minValue = a.getFloat(11, this.minValue);
      float maxValue = a.getFloat(9, this.maxValue);
      this.maxValue = maxValue;
      // The optional range is reset to the full styled range; only setRange can narrow it.
      this.minOptionalValue = this.minValue;
      this.maxOptionalValue = maxValue;
      this.subdivisions = a.getInt(14, this.subdivisions);
      // perValue is the value span of one major division: the default unit 1 times 10 subdivisions
      // gives 10, so each tick is 1 unit.
      this.setPerValue(a.getFloat(13, 1.0F) * this.subdivisions);
      this.minFlingVelocity = ViewConfiguration.get(this.getContext()).getScaledMinimumFlingVelocity();
      // The TypedArray is recycled before the layout math, which uses only the copied fields.
      a.recycle();
      this.normalizeRange();
      this.updateLayout();
      this.setupPaints();
      this.updateShadowDrawable();
   }

   // Default-argument constructor: bit 2 drops attr, bit 4 drops defStyle.
   public RulerView(Context context, AttributeSet attr, int defStyle, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attr, (mask & 4) != 0 ? 0 : defStyle);
   }

   private final boolean getHorizontal() {
      return (Boolean)this.horizontal$delegate.getValue(this, $$delegatedProperties[0]);
   }

   private final void setHorizontal(boolean horizontal) {
      this.horizontal$delegate.setValue(this, $$delegatedProperties[0], horizontal);
   }

   public final int[] getShadowColors() {
      return this.shadowColors;
   }

   public final float getLineSpace() {
      return this.lineSpace;
   }

   public final void setScaleValueFormatter(RulerView.ScaleValueFormatter formatter) {
      this.scaleValueFormatter = formatter;
   }

   /**
    * Passing null removes the shadow. A new drawable gets its bounds only in onSizeChanged.
    */
   public final void setShadowColors(int[] shadowColors) {
      this.shadowColors = shadowColors;
      this.updateShadowDrawable();
   }

   /**
    * Font metrics depend on the typeface, so the text centering offset is recomputed.
    */
   public final void setTextTypeFace(Typeface typeface) {
      this.textPaint.setTypeface(typeface);
      this.updateTextOffset();
      this.invalidate();
   }

   /**
    * Only stores the spacing; the offsets computed from it are recomputed by updateLayout, which
    * setRange calls.
    */
   public final void setLineSpace(float lineSpace) {
      this.lineSpace = lineSpace;
   }

   public final float getMinValue() {
      return this.minValue;
   }

   public final float getMaxValue() {
      return this.maxValue;
   }

   public final float getSelectedValue() {
      return this.selectedValue;
   }

   public final float getMaxOptionalOffset() {
      return this.maxOptionalOffset;
   }

   public final float getMinOptionalOffset() {
      return this.minOptionalOffset;
   }

   public final float getCurrPointOffset() {
      return this.currPointOffset;
   }

   public final float getTargetValue() {
      return this.targetValue;
   }

   public final int getTargetLineColor() {
      return this.targetLineColor;
   }

   public final void setTargetLineColor(int targetLineColor) {
      this.targetLineColor = targetLineColor;
   }

   public final int getHighlightColor() {
      return this.highlightColor;
   }

   public final void setHighlightColor(int highlightColor) {
      this.highlightColor = highlightColor;
      this.highlightPaint.setColor(highlightColor);
      this.invalidate();
   }

   private final float getPerValue() {
      return ((Number)this.perValue$delegate.getValue(this, $$delegatedProperties[1])).floatValue();
   }

   private final void setPerValue(float perValue) {
      this.perValue$delegate.setValue(this, $$delegatedProperties[1], perValue);
   }

   public final void setOnValueChangeListener(RulerView.ValueChangeListener listener) {
      this.listener = listener;
   }

   /**
    * Example with min 0, max 200, 10 subdivisions and perValue 10: tickCount = (2000 - 0) / 10 + 1
    * = 201. startOffset records how far minValue sits from a major tick. For min 35 it is 350 %
    * 100 = 50, divided down to 5. Index 5 then gives (5 + 5) % 10 == 0, so the tick for value 40
    * is drawn as major.
    */
   private final void updateLayout() {
      float maxValue = this.maxValue;
      int subdivisions = this.subdivisions;
      this.tickCount = (int)((maxValue * subdivisions - this.minValue * subdivisions) / this.getPerValue()) + 1;
      this.minOptionalOffset = (this.minOptionalValue - this.minValue) / this.getPerValue() * this.lineSpace * this.subdivisions;
      this.maxOptionalOffset = (this.maxOptionalValue - this.minValue) / this.getPerValue() * this.lineSpace * this.subdivisions;
      float scale = 10;
      this.setStartOffset((int)(this.minValue * scale % (this.getPerValue() * scale)));
      if (this.getStartOffset() >= this.subdivisions) {
         this.setStartOffset(this.getStartOffset() / this.subdivisions);
      }

      this.updateCurrPoint();
   }

   /**
    * Example: selected 100, min 0, perValue 10, lineSpace 24, 10 subdivisions give 100 / 10 * 24 *
    * 10 = 2400 px.
    */
   private final void updateCurrPoint() {
      this.currPointOffset = (this.selectedValue - this.minValue) / this.getPerValue() * this.lineSpace * (float)this.subdivisions;
   }

   /**
    * Hitting either bound stops any fling and clears the delta, so the ruler cannot scroll past
    * the optional range. The value rounds to the nearest tick, but the offset itself stays
    * unrounded so dragging stays smooth. Example: offset 2410 at 24 px per tick gives round(100.4)
    * = 100 ticks, so the value is 0 + 100 * 10 / 10 = 100.
    */
   private final void applyScrollDelta() {
      this.currPointOffset += (float)this.scrollerDelta;
      if (this.currPointOffset >= this.maxOptionalOffset) {
         this.currPointOffset = this.maxOptionalOffset;
         this.scrollerDelta = 0;
         this.scroller.forceFinished(true);
      } else if (this.currPointOffset <= this.minOptionalOffset) {
         this.currPointOffset = this.minOptionalOffset;
         this.scrollerDelta = 0;
         this.scroller.forceFinished(true);
      }

      this.selectedValue = this.minValue + MathKt.roundToInt(this.currPointOffset / this.lineSpace) * this.getPerValue() / this.subdivisions;
      this.notifyValueChanged(false);
      this.postInvalidate();
   }

   /**
    * Like applyScrollDelta, but it also moves the offset onto the exact tick of the rounded value.
    * It also zeroes lastTouch and the delta, so the next fling, which starts at position 0,
    * produces deltas from a matching origin.
    */
   private final void snapToValue() {
      this.currPointOffset += (float)this.scrollerDelta;
      if (this.currPointOffset <= this.minOptionalOffset) {
         this.currPointOffset = this.minOptionalOffset;
      } else if (this.currPointOffset >= this.maxOptionalOffset) {
         this.currPointOffset = this.maxOptionalOffset;
      }

      this.lastTouch = 0;
      this.scrollerDelta = 0;
      float offsetValue = MathKt.roundToInt(this.currPointOffset / this.lineSpace) * this.getPerValue();
      int subdivisions = this.subdivisions;
      this.selectedValue = this.minValue + offsetValue / (float)subdivisions;
      this.currPointOffset = (this.selectedValue - this.minValue) * (float)subdivisions / this.getPerValue() * this.lineSpace;
      this.notifyValueChanged(false);
      this.postInvalidate();
   }

   /**
    * Velocity is measured in pixels per 500 ms and compared against the system's minimum fling
    * velocity; slower releases do not fling. Fling bounds are unlimited because applyScrollDelta
    * does the clamping.
    */
   private final void startFling() {
      this.velocityTracker.computeCurrentVelocity(500);
      if (this.getHorizontal()) {
         float xVelocity = this.velocityTracker.getXVelocity();
         if (!(Math.abs(xVelocity) > this.minFlingVelocity)) {
            return;
         }

         this.scroller.fling(0, 0, (int)xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
      } else {
         float yVelocity = this.velocityTracker.getYVelocity();
         if (!(Math.abs(yVelocity) > this.minFlingVelocity)) {
            return;
         }

         this.scroller.fling(0, 0, 0, (int)yVelocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
      }

   }

   /**
    * Tick i lies at center - currPointOffset + lineSpace * i, so the selected tick falls on the
    * horizontal center. Ticks outside the view width are skipped.
    */
   private final void drawHorizontal(Canvas canvas) {
      int center = this.getWidth() / 2;
      int tickCount = this.tickCount;
      int alpha = 0;
      for (int index = 0; index < tickCount; index++) {
         float centerX = center;
         float tickX = centerX - this.currPointOffset + this.lineSpace * index;
         if (!(tickX < 0.0F) && !(tickX > this.getWidth())) {
            float tickLength;
            // Every subdivisions-th tick, counted from startOffset, is major and labelled; halfway
            // ticks are medium; the rest are minor.
            if ((this.getStartOffset() + index) % this.subdivisions == 0) {
               this.tickPaint.setColor(this.majorTickColor);
               tickLength = this.majorTickLength;
            } else if ((this.getStartOffset() + index) % (this.subdivisions / 2) == 0) {
               this.tickPaint.setColor(this.minorTickColor);
               tickLength = this.mediumTickLength;
            } else {
               this.tickPaint.setColor(this.minorTickColor);
               tickLength = this.minorTickLength;
            }

            if (this.fadeEdges) {
               // Alpha falls off quadratically with distance from the center: full 255 at the
               // center, 255 * 0.5 * 0.5 = 63 halfway to the edge. The same alpha is reused for
               // the label.
               float fade = 1 - Math.abs(tickX - centerX) / centerX;
               alpha = (int)(255 * fade * fade);
               this.tickPaint.setAlpha(alpha);
            }

            if (this.alignLeft) {
               canvas.drawRoundRect(tickX - this.tickStrokeWidth / 2, tickLength, tickX + this.tickStrokeWidth / 2, 0.0F, this.cornerRadius, this.cornerRadius, this.tickPaint);
            } else {
               canvas.drawRoundRect(tickX - this.tickStrokeWidth / 2, this.getHeight() - tickLength, tickX + this.tickStrokeWidth / 2, this.getHeight(), this.cornerRadius, this.cornerRadius, this.tickPaint);
            }

            if ((this.getStartOffset() + index) % this.subdivisions == 0) {
               // The label value is minValue plus index ticks of perValue/subdivisions each.
               String text = this.getFormatter().format(this.minValue + (float)index * this.getPerValue() / this.subdivisions);
               if (this.fadeEdges) {
                  this.textPaint.setAlpha(alpha);
               }

               float textY;
               if (this.alignLeft) {
                  // Labels sit past the tick end by textMargin: below ticks hanging from the top,
                  // above ticks standing on the bottom.
                  textY = tickLength + this.textMargin + this.textOffset * 2;
               } else {
                  textY = this.getHeight() - tickLength - this.textMargin;
               }

               canvas.drawText(text, tickX, textY, this.textPaint);
            }
         }
      }

      if (this.targetValue >= 0.0F) {
         // The current value is taken from the unrounded offset, so the highlight follows a drag
         // smoothly.
         float currentValue = this.minValue + this.currPointOffset / this.lineSpace * this.getPerValue() / this.subdivisions;
         float targetValue = this.targetValue;
         if (targetValue != currentValue) {
            float centerX = center;
            float targetX = centerX - (currentValue - targetValue) * 10 / this.getPerValue() * this.lineSpace;
            this.highlightPaint.setColor(this.highlightColor);
            // The band between the center and the target is filled with highlightColor, at
            // major-tick height along the bottom edge. A marker two stroke widths wide is then
            // drawn at the target in targetLineColor.
            canvas.drawRect(Math.min(centerX, targetX), this.getHeight() - this.majorTickLength, Math.max(centerX, targetX), this.getHeight(), this.highlightPaint);
            this.highlightPaint.setColor(this.targetLineColor);
            canvas.drawRect(targetX - this.tickStrokeWidth, this.getHeight() - this.majorTickLength, targetX + this.tickStrokeWidth, this.getHeight(), this.highlightPaint);
         }
      }

      this.drawShadow(canvas);
   }

   /**
    * Without a formatter set, a new default formatter is created on each call.
    */
   private final RulerView.ScaleValueFormatter getFormatter() {
      RulerView.ScaleValueFormatter formatter = this.scaleValueFormatter;
      if (formatter == null) {
         formatter = new RulerView.DefaultScaleValueFormatter();
      }

      return formatter;
   }

   private final void drawShadow(Canvas canvas) {
      GradientDrawable shadowDrawable = this.shadowDrawable;
      if (shadowDrawable != null) {
         shadowDrawable.draw(canvas);
      }

   }

   /**
    * Tick i lies at currPointOffset + center - lineSpace * i, so larger values are drawn higher
    * up. A larger offset moves every tick downward.
    */
   private final void drawVertical(Canvas canvas) {
      int center = this.getHeight() / 2;
      int tickCount = this.tickCount;
      int alpha = 0;
      for (int index = 0; index < tickCount; index++) {
         float centerY = center;
         float tickY = this.currPointOffset + centerY - this.lineSpace * index;
         if (!(tickY < 0.0F) && !(tickY > this.getHeight())) {
            float tickLength;
            if ((this.getStartOffset() + index) % this.subdivisions == 0) {
               this.tickPaint.setColor(this.majorTickColor);
               tickLength = this.majorTickLength;
            } else if ((this.getStartOffset() + index) % (this.subdivisions / 2) == 0) {
               this.tickPaint.setColor(this.minorTickColor);
               tickLength = this.mediumTickLength;
            } else {
               this.tickPaint.setColor(this.minorTickColor);
               tickLength = this.minorTickLength;
            }

            if (this.fadeEdges) {
               float fade = 1 - Math.abs(tickY - centerY) / centerY;
               alpha = (int)(255 * fade * fade);
               this.tickPaint.setAlpha(alpha);
            }

            float left;
            float right;
            if (this.alignLeft) {
               left = 0.0F;
               right = tickLength;
            } else {
               left = this.getWidth() - tickLength;
               right = this.getWidth();
            }

            float top = tickY - this.tickStrokeWidth / 2;
            float bottom = tickY + this.tickStrokeWidth / 2;
            canvas.drawRoundRect(left, top, right, bottom, this.cornerRadius, this.cornerRadius, this.tickPaint);
            if ((this.getStartOffset() + index) % this.subdivisions == 0) {
               String text = this.getFormatter().format(this.minValue + (float)index * this.getPerValue() / this.subdivisions);
               if (this.fadeEdges) {
                  this.textPaint.setAlpha(alpha);
               }

               // The x position matches the LEFT or RIGHT text alignment chosen in setupPaints, so
               // text grows away from the tick. Adding textOffset centers it vertically on the
               // tick.
               canvas.drawText(text, this.alignLeft ? tickLength + this.textMargin : this.getWidth() - tickLength - this.textMargin, tickY + this.textOffset, this.textPaint);
            }
         }
      }

      this.drawShadow(canvas);
   }

   public final int getStartOffset() {
      return ((Number)this.startOffset$delegate.getValue(this, $$delegatedProperties[2])).intValue();
   }

   public final void setStartOffset(int startOffset) {
      this.startOffset$delegate.setValue(this, $$delegatedProperties[2], startOffset);
   }

   // When one tick is a whole unit, widen the optional range to whole values.
   private final void normalizeRange() {
      // Example: perValue 10 and 10 subdivisions give ticks of 1, so an optional range of 2.5–7.2
      // becomes 2–8. With ticks of 0.5 the range is left as is.
      float tickValue = this.getPerValue() / this.subdivisions;
      float unit = 1;
      if (tickValue % unit == 0.0F) {
         if (this.minOptionalValue % unit != 0.0F) {
            this.minOptionalValue = (float)Math.floor((double)this.minOptionalValue);
         }

         if (this.maxOptionalValue % unit != 0.0F) {
            this.maxOptionalValue = (float)Math.ceil((double)this.maxOptionalValue);
         }
      }

   }

   private final void updateTextOffset() {
      Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
      float bottom = fontMetrics.bottom;
      // FontMetrics.top is negative. With top -28 and bottom 8 the offset is 36 / 2 - 8 = 10,
      // which moves a baseline so the text's middle lands on the given y.
      this.textOffset = (bottom - fontMetrics.top) / 2 - bottom;
   }

   private final void setupPaints() {
      this.textPaint.setTextSize(this.textSize);
      this.textPaint.setColor(this.textColor);
      this.tickPaint.setStrokeWidth(this.tickStrokeWidth);
      this.highlightPaint.setColor(this.highlightColor);
      Paint.Align align;
      Paint paint;
      // Horizontal labels are centered under or over their tick. Vertical labels align toward the
      // side their ticks grow from.
      if (this.getHorizontal()) {
         paint = this.textPaint;
         align = Paint.Align.CENTER;
      } else if (this.alignLeft) {
         paint = this.textPaint;
         align = Paint.Align.LEFT;
      } else {
         paint = this.textPaint;
         align = Paint.Align.RIGHT;
      }

      paint.setTextAlign(align);
      this.updateTextOffset();
   }

   private final void updateShadowDrawable() {
      // The gradient runs along the scroll axis.
      this.shadowDrawable = this.shadowColors == null ? null : new GradientDrawable(this.getHorizontal() ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM, this.shadowColors);
   }

   private final void notifyValueChanged(boolean rangeChanged) {
      RulerView.ValueChangeListener listener = this.listener;
      if (listener != null) {
         // The posted task reads selectedValue when it runs, not when it is posted. rangeChanged
         // is true only for calls from setRange.
         this.post(() -> listener.onValueChanged(this.selectedValue, rangeChanged));
      }

   }

   /**
    * A running fling is stopped first, so it cannot overwrite the new value. normalizeRange runs
    * before the clamp, so the value is clamped to the widened optional range. Example: value 250
    * with an optional max of 200 selects 200.
    */
   public final void setRange(float value, float min, float max, float unit, int subdivisions, float minOptional, float maxOptional) {
      if (!this.scroller.isFinished()) {
         this.scroller.forceFinished(true);
      }

      this.maxValue = max;
      this.minValue = min;
      this.minOptionalValue = minOptional;
      this.maxOptionalValue = maxOptional;
      this.setPerValue(unit * (float)subdivisions);
      this.subdivisions = subdivisions;
      this.normalizeRange();
      float selected;
      if (value < this.minOptionalValue) {
         selected = this.minOptionalValue;
      } else if (value > this.maxOptionalValue) {
         selected = this.maxOptionalValue;
      } else {
         selected = value;
      }

      this.selectedValue = selected;
      this.updateLayout();
      this.notifyValueChanged(true);
      this.invalidate();
   }

   // Default-argument form of setRange: bits 8, 16, 32 and 64 pick the defaults.
   public static void setRangeDefault(RulerView view, float value, float min, float max, float unit, int subdivisions, float minOptional, float maxOptional, int mask, Object marker) {
      if ((mask & 8) != 0) {
         unit = 1.0F;
      }

      if ((mask & 16) != 0) {
         subdivisions = 10;
      }

      if ((mask & 32) != 0) {
         minOptional = min;
      }

      if ((mask & 64) != 0) {
         maxOptional = max;
      }

      view.setRange(value, min, max, unit, subdivisions, minOptional, maxOptional);
   }

   /**
    * Only stores the target; it is drawn on the next redraw.
    */
   public final void setTargetValue(float targetValue) {
      this.targetValue = targetValue;
   }

   /**
    * Clamps to the full min–max range rather than the optional range. Any running fling is stopped
    * so it does not move the value afterward.
    */
   public final void setValue(float value) {
      if (value < this.minValue) {
         value = this.minValue;
      } else if (value > this.maxValue) {
         value = this.maxValue;
      }

      this.selectedValue = value;
      if (this.scroller.isFinished() ^ true) {
         this.scroller.forceFinished(true);
      }

      this.updateCurrPoint();
      this.notifyValueChanged(false);
      this.postInvalidate();
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      GradientDrawable shadowDrawable = this.shadowDrawable;
      if (shadowDrawable != null) {
         // The shadow gradient covers the whole view.
         shadowDrawable.setBounds(0, 0, w, h);
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.getHorizontal()) {
         this.drawHorizontal(canvas);
      } else {
         this.drawVertical(canvas);
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height;
      if (this.getHorizontal() && (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY)) {
         height = (int)(float)Math.ceil((double)(this.majorTickLength + this.textMargin + 2 * this.textOffset));
      } else {
         height = View.MeasureSpec.getSize(heightMeasureSpec);
      }

      int width;
      if (!this.getHorizontal() && (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY)) {
         width = (int)(float)Math.ceil((double)(this.majorTickLength + this.textMargin + this.textPaint.measureText(String.valueOf(this.maxValue))));
      } else {
         width = View.MeasureSpec.getSize(widthMeasureSpec);
      }

      this.setMeasuredDimension(width, height);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      // Only the coordinate along the scroll axis is used.
      int position = (int)(this.getHorizontal() ? event.getX() : event.getY());
      this.velocityTracker.addMovement(event);
      if (action != MotionEvent.ACTION_DOWN) {
         if (action == MotionEvent.ACTION_UP) {
            // The value is snapped before the fling starts, so the fling moves on from an exact
            // tick with lastTouch reset to 0. Returning false reports the event as not handled.
            this.snapToValue();
            this.startFling();
            return false;
         }

         if (action == MotionEvent.ACTION_MOVE) {
            // Horizontally, dragging left adds to the offset and moves toward larger values.
            // Vertically, dragging down does, because drawVertical moves ticks down as the offset
            // grows.
            this.scrollerDelta = this.getHorizontal() ? this.lastTouch - position : position - this.lastTouch;
            this.applyScrollDelta();
         } else if (action == MotionEvent.ACTION_CANCEL) {
            this.snapToValue();
            this.startFling();
            return false;
         }
      } else {
         this.scroller.forceFinished(true);
         this.lastTouch = position;
         this.scrollerDelta = 0;
      }

      this.lastTouch = position;
      return true;
   }

   @Override
   public void computeScroll() {
      super.computeScroll();
      if (this.scroller.computeScrollOffset()) {
         int current;
         if (this.getHorizontal()) {
            current = this.scroller.getCurrX();
            // When the fling reaches its final position, the value is snapped and no further delta
            // is applied.
            if (this.scroller.getCurrX() == this.scroller.getFinalX()) {
               this.snapToValue();
               return;
            }
         } else {
            // The y position is negated so that lastTouch - current gives the same sign as a
            // downward drag in onTouchEvent.
            current = -this.scroller.getCurrY();
            if (this.scroller.getCurrY() == this.scroller.getFinalY()) {
               this.snapToValue();
               return;
            }
         }

         this.scrollerDelta = this.lastTouch - current;
         this.applyScrollDelta();
         this.lastTouch = current;
      }

   }

   private final class DefaultScaleValueFormatter implements RulerView.ScaleValueFormatter {
      public DefaultScaleValueFormatter() {
      }

      @Override
      public String format(float value) {
         // Truncates toward zero, so 12.7 is labelled "12".
         return String.valueOf((int)value);
      }
   }

   public interface ValueChangeListener {
      /**
       * rangeChanged is true when the change comes from setRange and false for scrolling or
       * setValue.
       */
      void onValueChanged(float value, boolean rangeChanged);
   }

   public interface ScaleValueFormatter {
      String format(float value);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
