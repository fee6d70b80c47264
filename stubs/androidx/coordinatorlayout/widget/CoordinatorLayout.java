// Stand-in for androidx.coordinatorlayout (not served by Maven Central): CoordinatorLayout as a FrameLayout whose LayoutParams carry a Behavior; a child with app:layout_behavior of a scrolling-view behavior is placed below the AppBarLayout sibling.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The app bar that scrolling-view children sit below (matched by class name, as the behavior does). */
    private View findHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (Class<?> c = child.getClass(); c != null; c = c.getSuperclass()) {
                if (c.getName().equals("com.google.android.material.appbar.AppBarLayout")) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = findHeader();
        if (header == null || header.getVisibility() == GONE) {
            return;
        }
        int headerBottom = header.getMeasuredHeight() + (int) header.getTranslationY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child != header && lp.scrollingBelowHeader && child.getVisibility() != GONE) {
                int h = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - headerBottom
                        - lp.topMargin - lp.bottomMargin);
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View header = findHeader();
        if (header == null || header.getVisibility() == GONE) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child != header && lp.scrollingBelowHeader && child.getVisibility() != GONE) {
                child.offsetTopAndBottom(header.getBottom() + (int) header.getTranslationY() + lp.topMargin - child.getTop());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) p);
        }
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        private Behavior behavior;
        boolean scrollingBelowHeader;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            String behaviorName = attrs == null ? null : attrs.getAttributeValue(APP_NS, "layout_behavior");
            // Only the behavior's class name is checked here; the library instead builds the named
            // Behavior class from this attribute. getBehavior therefore stays null unless
            // setBehavior is called.
            scrollingBelowHeader = behaviorName != null && behaviorName.contains("ScrollingViewBehavior");
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public Behavior getBehavior() {
            return behavior;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }
    }

    /**
     * Carries no callbacks, unlike the library's Behavior, whose measure, layout and scroll hooks
     * CoordinatorLayout calls; nothing here ever calls a stored Behavior.
     */
    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }
    }
}
