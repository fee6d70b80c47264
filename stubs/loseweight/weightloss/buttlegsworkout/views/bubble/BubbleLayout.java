// Stand-in for BubbleLayout (HappyBubble copied under the app's package; not served by Maven Central): a FrameLayout drawn as a rounded bubble with an arrow ("look") on top.
package loseweight.weightloss.buttlegsworkout.views.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bubbleColor = 0xFFFFFFFF;
    private int bubbleRadius;
    private int bubblePadding;
    private int lookLength;
    private int lookWidth;
    private int arrowTopLeftRadius;
    private int arrowTopRightRadius;
    private int arrowDownLeftRadius;
    private int arrowDownRightRadius;
    // x of the arrow tip inside this layout; -1 = centred
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        applyPadding();
    }

    private void applyPadding() {
        setPadding(bubblePadding, bubblePadding + lookLength, bubblePadding, bubblePadding);
    }

    public void setBubbleColor(int color) {
        this.bubbleColor = color;
        invalidate();
    }

    public void setBubbleRadius(int radius) {
        this.bubbleRadius = radius;
        invalidate();
    }

    public void setBubblePadding(int padding) {
        this.bubblePadding = padding;
        applyPadding();
    }

    public void setLookLength(int length) {
        this.lookLength = length;
        applyPadding();
    }

    public void setLookWidth(int width) {
        this.lookWidth = width;
        invalidate();
    }

    /**
     * These four radii are stored and never drawn here, so the arrow stays a sharp triangle, while
     * HappyBubble rounds the arrow's corners with them.
     */
    public void setArrowTopLeftRadius(int radius) {
        this.arrowTopLeftRadius = radius;
    }

    public void setArrowTopRightRadius(int radius) {
        this.arrowTopRightRadius = radius;
    }

    public void setArrowDownLeftRadius(int radius) {
        this.arrowDownLeftRadius = radius;
    }

    public void setArrowDownRightRadius(int radius) {
        this.arrowDownRightRadius = radius;
    }

    /** Where the arrow tip points, in this layout's x coordinates. */
    public void setLookPosition(int x) {
        this.lookPosition = x;
        invalidate();
    }

    public int getLookLength() {
        return lookLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        // The arrow is always drawn on the top edge here; HappyBubble can draw it on the left,
        // top, right or bottom side, as its look setting picks.
        RectF body = new RectF(0, lookLength, w, h);
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        if (lookLength > 0 && lookWidth > 0) {
            float tip = lookPosition < 0 ? w / 2f : lookPosition;
            float half = lookWidth / 2f;
            tip = Math.max(bubbleRadius + half, Math.min(w - bubbleRadius - half, tip));
            Path arrow = new Path();
            arrow.moveTo(tip - half, lookLength + 1);
            arrow.lineTo(tip, 0);
            arrow.lineTo(tip + half, lookLength + 1);
            arrow.close();
            path.op(arrow, Path.Op.UNION);
        }
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
