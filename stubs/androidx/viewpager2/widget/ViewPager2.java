// Stand-in for androidx.viewpager2 (not served by Maven Central): ViewPager2 holding one RecyclerView (its child 0) whose full-size pages come from a RecyclerView.Adapter; setCurrentItem scrolls to the page, a swipe snaps to the nearest page, page-change callbacks and the page transformer are called.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends ViewGroup {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private PageTransformer transformer;
    private int currentItem;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(View.generateViewId());
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToNearestPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformPages();
            }
        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                transformPages();
            }
        });
        attachViewToParent(recyclerView, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The smoothScroll flag is ignored and the list jumps straight to the page, unlike the
     * library, which animates to it when the flag is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        layoutManager.scrollToPositionWithOffset(item, 0);
        if (changed) {
            // Callbacks are called from the last registered to the first here, unlike the library,
            // which calls them in registration order.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                callbacks.get(i).c(item);
            }
        }
        transformPages();
    }

    /** Obfuscated name the app calls for registerOnPageChangeCallback. */
    public void g(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    /**
     * The RecyclerView's item animator is left as it is in this stub, unlike the library, which
     * removes it while a transformer is set.
     */
    public void setPageTransformer(PageTransformer transformer) {
        this.transformer = transformer;
        transformPages();
    }

    private int pageSize() {
        return layoutManager.getOrientation() == ORIENTATION_HORIZONTAL
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
    }

    private void snapToNearestPage() {
        int size = pageSize();
        if (size <= 0) {
            return;
        }
        int scroll = layoutManager.getOrientation() == ORIENTATION_HORIZONTAL ? recyclerView.getScrollX() : recyclerView.getScrollY();
        setCurrentItem(Math.round(scroll / (float) size), true);
    }

    private void transformPages() {
        int size = pageSize();
        if (transformer == null || size <= 0) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == ORIENTATION_HORIZONTAL;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View page = recyclerView.getChildAt(i);
            float offset = horizontal
                    ? page.getLeft() - recyclerView.getPaddingLeft() - recyclerView.getScrollX()
                    : page.getTop() - recyclerView.getPaddingTop() - recyclerView.getScrollY();
            transformer.transformPage(page, offset / size);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        recyclerView.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
        if (changed) {
            layoutManager.scrollToPositionWithOffset(currentItem, 0);
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /** Obfuscated callback: c(position) = onPageSelected. */
    public abstract static class OnPageChangeCallback {
        /**
         * Only page selection is ever reported by this stub, unlike the library, whose callbacks
         * also receive scroll offsets and scroll state changes.
         */
        public void c(int position) {
        }
    }
}
