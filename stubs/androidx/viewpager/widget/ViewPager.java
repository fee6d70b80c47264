// Stand-in for androidx.viewpager (not served by Maven Central): ViewPager that keeps the current page and its offscreen neighbours instantiated through its PagerAdapter, lays pages side by side, swaps pages on setCurrentItem or a horizontal swipe, and calls page-change listeners and the page transformer.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final class ItemInfo {
        Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private PagerAdapter adapter;
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private int curItem;
    private int offscreenLimit = 1;
    private int pageMargin;
    private PageTransformer transformer;
    private int scrollState = SCROLL_STATE_IDLE;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean populating;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (ItemInfo info : items) {
                this.adapter.destroyItem(this, info.position, info.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            curItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    /**
     * The reverseDrawingOrder flag is ignored in this stub, unlike the library, which uses it to
     * set the order pages are drawn in.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        transformPages();
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The smoothScroll flag is ignored and the pager always jumps straight to the page, unlike the
     * library, which animates to it when the flag is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        scrollToCurrent();
        if (changed) {
            // Listeners are called from the last added to the first here, unlike the library,
            // which calls them in the order they were added.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onPageSelected(item);
            }
        }
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onPageScrolled(item, 0f, 0);
        }
    }

    private int clientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollToCurrent() {
        scrollTo(curItem * (clientWidth() + pageMargin), 0);
        transformPages();
    }

    private void transformPages() {
        if (transformer == null || clientWidth() <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (infoForChild(child) == null) {
                continue;
            }
            float position = (child.getLeft() - getPaddingLeft() - getScrollX()) / (float) clientWidth();
            transformer.transformPage(child, position);
        }
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo info : items) {
            if (adapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    /**
     * A change in adapter.getCount() without notifyDataSetChanged goes unnoticed here, unlike the
     * library, which throws IllegalStateException when it detects one.
     */
    void populate() {
        if (adapter == null || populating) {
            return;
        }
        populating = true;
        try {
            int count = adapter.getCount();
            adapter.startUpdate(this);
            int start = Math.max(0, curItem - offscreenLimit);
            int end = Math.min(count - 1, curItem + offscreenLimit);
            for (int i = items.size() - 1; i >= 0; i--) {
                ItemInfo info = items.get(i);
                if (info.position < start || info.position > end) {
                    items.remove(i);
                    adapter.destroyItem(this, info.position, info.object);
                }
            }
            for (int pos = start; pos <= end; pos++) {
                if (infoForPosition(pos) == null) {
                    items.add(new ItemInfo(adapter.instantiateItem(this, pos), pos));
                }
            }
            ItemInfo current = infoForPosition(curItem);
            adapter.setPrimaryItem(this, curItem, current == null ? null : current.object);
            adapter.finishUpdate(this);
        } finally {
            populating = false;
        }
        requestLayout();
    }

    /**
     * curItem keeps its index even when getItemPosition moves the current page, unlike the
     * library, which follows the current page to its new position.
     */
    void dataSetChanged() {
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo info = items.get(i);
            int newPos = adapter.getItemPosition(info.object);
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, info.position, info.object);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                info.position = newPos;
            }
        }
        adapter.finishUpdate(this);
        int count = adapter.getCount();
        curItem = Math.max(0, Math.min(curItem, count - 1));
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int cw = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int ch = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cw = clientWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = adapter == null ? null : infoForChild(child);
            if (info == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + info.position * (cw + pageMargin);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (scrollState != SCROLL_STATE_DRAGGING) {
            scrollToCurrent();
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onPageScrollStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Dragging starts as soon as horizontal movement exceeds vertical, unlike the
                // library, which needs it to be over twice the vertical and also lets scrollable
                // children keep the gesture.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    lastX = ev.getX();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int step = clientWidth() + pageMargin;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(ev.getX() - downX) > touchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (scrollState == SCROLL_STATE_DRAGGING && step > 0) {
                    int max = (adapter.getCount() - 1) * step;
                    int x = Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX())));
                    scrollTo(x, 0);
                    int page = x / step;
                    for (int i = listeners.size() - 1; i >= 0; i--) {
                        listeners.get(i).onPageScrolled(page, (x - page * step) / (float) step, x - page * step);
                    }
                    transformPages();
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a lift, and only distance counts: more than a quarter
                // page from the down point flips a page. The library ignores the gesture on cancel
                // and also flips on a fast fling.
                if (scrollState == SCROLL_STATE_DRAGGING && step > 0) {
                    float moved = downX - ev.getX();
                    int target = curItem;
                    if (moved > clientWidth() / 4f) {
                        target = curItem + 1;
                    } else if (moved < -clientWidth() / 4f) {
                        target = curItem - 1;
                    }
                    // Settling begins and ends within this call because the jump is immediate,
                    // unlike the library, where SETTLING lasts until the animation finishes.
                    setScrollState(SCROLL_STATE_SETTLING);
                    setCurrentItem(target, true);
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
