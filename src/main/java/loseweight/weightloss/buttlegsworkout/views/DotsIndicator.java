/*
 * Draws a centred row of page dots sized in dp. setupWithViewPager sets the count and the starting
 * page, the page callback's c moves the filled dot, and onMeasure and onDraw turn the count into a
 * row.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of page dots under a ViewPager2: one dot per page, the current page's dot filled white and
 * the others dimmed. It follows the pager once set up with {@link #setupWithViewPager}.
 */
public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private int count;
    private int selected;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A 3 dp radius and an 8 dp gap; at density 2 that is 6 px and 16 px.
        dotRadius = 3 * density;
        dotGap = 8 * density;
    }

    public void setupWithViewPager(ViewPager2 viewPager, int pageCount) {
        count = pageCount;
        selected = viewPager.getCurrentItem();
        viewPager.g(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void c(int position) {
                selected = position;
                invalidate();
            }
        });
        // A single page, or none, shows no dots.
        setVisibility(pageCount > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot plus the vertical padding, rounded; with a 6 px radius and no
        // padding it is 12 px.
        int height = (int) (dotRadius * 2 + getPaddingTop() + getPaddingBottom() + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float rowWidth = count * dotRadius * 2 + (count - 1) * dotGap;
        // Example: 4 dots of 12 px with 16 px gaps make a 96 px row; in a 300 px view the first
        // centre is at 108, then 136, 164 and 192.
        float x = (getWidth() - rowWidth) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // 0x66FFFFFF is white at about 40% alpha.
            paint.setColor(i == selected ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += dotRadius * 2 + dotGap;
        }
    }
}
