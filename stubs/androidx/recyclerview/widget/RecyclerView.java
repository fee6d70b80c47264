// Stand-in for androidx.recyclerview (not served by Maven Central): a RecyclerView that keeps one bound ViewHolder per adapter item (no recycling), lays them all out through its LinearLayoutManager/GridLayoutManager, applies ItemDecoration offsets, rebinds on the adapter's notify* calls and scrolls by drag or scrollToPosition.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int TOUCH_SLOP_DEFAULT = 0;
    public static final int TOUCH_SLOP_PAGING = 1;

    private Adapter adapter;
    private LayoutManager layout;
    /** Index == adapter position. */
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    final State state = new State();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            syncHolders(null, -1, 0);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            syncHolders(payload, positionStart, itemCount);
        }
    };
    private boolean syncing;
    private boolean syncAgain;
    private int scrollState = SCROLL_STATE_IDLE;
    private int touchSlop;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    int pendingScrollPosition = NO_POSITION;
    int pendingScrollOffset;
    private int lastFirstVisible = NO_POSITION;
    private int lastLastVisible = NO_POSITION;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(true);
    }

    // ---- adapter and layout manager ----

    public void setAdapter(Adapter adapter) {
        // Setting the adapter that is already in place does nothing here. The library still treats
        // that as a full data change and rebinds the items.
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        removeAllHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        syncHolders(null, -1, 0);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.rv = null;
        }
        this.layout = layout;
        if (layout != null) {
            // A manager that is still attached to another RecyclerView is taken over silently. The
            // library throws IllegalArgumentException in that case.
            layout.rv = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * The argument is ignored. The library uses it to skip re-measuring the list when only adapter
     * contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    private void removeAllHolders() {
        for (int i = holders.size() - 1; i >= 0; i--) {
            dropHolder(holders.get(i));
        }
        holders.clear();
    }

    private void dropHolder(ViewHolder holder) {
        holder.position = NO_POSITION;
        holder.owner = null;
        removeView(holder.itemView);
        for (int j = attachListeners.size() - 1; j >= 0; j--) {
            attachListeners.get(j).a(holder.itemView);
        }
    }

    /**
     * Brings the holders in line with the adapter: one holder per item, of the item's view type,
     * bound to its position. A range (start, count) only rebinds those items.
     */
    @SuppressWarnings("unchecked")
    void syncHolders(Object payload, int start, int count) {
        if (syncing) {
            syncAgain = true;
            return;
        }
        syncing = true;
        try {
            do {
                syncAgain = false;
                int itemCount = adapter == null ? 0 : adapter.getItemCount();
                state.itemCount = itemCount;
                while (holders.size() > itemCount) {
                    dropHolder(holders.remove(holders.size() - 1));
                }
                List<Object> payloads = payload == null
                        ? Collections.emptyList() : Collections.singletonList(payload);
                // Holders are created and bound for every item, including items off screen. A
                // notifyDataSetChanged therefore binds each item once, whereas the library binds
                // only the views it has laid out and reuses holders as they scroll.
                for (int i = 0; i < itemCount; i++) {
                    int type = adapter.getItemViewType(i);
                    ViewHolder holder = i < holders.size() ? holders.get(i) : null;
                    boolean fresh = false;
                    if (holder == null || holder.itemViewType != type) {
                        ViewHolder created = adapter.onCreateViewHolder(this, type);
                        created.itemViewType = type;
                        created.owner = this;
                        if (holder != null) {
                            dropHolder(holder);
                            holders.set(i, created);
                        } else {
                            holders.add(created);
                        }
                        holder = created;
                        fresh = true;
                        View view = holder.itemView;
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        addView(view, Math.min(i, getChildCount()));
                        for (int j = attachListeners.size() - 1; j >= 0; j--) {
                            attachListeners.get(j).b(view);
                        }
                    }
                    boolean inRange = start < 0 || (i >= start && i < start + count);
                    if (fresh || inRange) {
                        holder.position = i;
                        adapter.onBindViewHolder(holder, i, fresh ? Collections.emptyList() : payloads);
                    }
                }
                if (syncAgain) {
                    payload = null;
                    start = -1;
                }
            } while (syncAgain);
        } finally {
            syncing = false;
        }
        requestLayout();
        invalidate();
    }

    // ---- decorations and listeners ----

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
    }

    /** Obfuscated name the app calls for addItemDecoration. */
    public void m(ItemDecoration decor) {
        addItemDecoration(decor);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Obfuscated name the app calls for addOnScrollListener. */
    public void q(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** Obfuscated name the app calls for removeOnScrollListener. */
    public void e1(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /** Obfuscated name the app calls for addOnChildAttachStateChangeListener. */
    public void o(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
        // Children are added when the adapter is set; before the first layout they count as
        // attaching now, as they would in a recycling list.
        if (!isLaidOut()) {
            for (ViewHolder holder : holders) {
                listener.b(holder.itemView);
            }
        }
    }

    // ---- child lookups ----

    /** Obfuscated name the app calls for getChildViewHolder. */
    public ViewHolder l0(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    private int childPosition(View child) {
        ViewHolder holder = l0(child);
        return holder == null ? NO_POSITION : holder.position;
    }

    /**
     * Obfuscated names the app calls for getChildAdapterPosition / getChildLayoutPosition (the same
     * here: every item is laid out at its adapter position).
     */
    public int g0(View child) {
        return childPosition(child);
    }

    public int j0(View child) {
        return childPosition(child);
    }

    public int k0(View child) {
        return childPosition(child);
    }

    // ---- scrolling ----

    /** Obfuscated name the app calls for smoothScrollToPosition (the scroll is immediate here). */
    public void v1(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    /** Obfuscated name the app calls for stopScroll. */
    public void z1() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        pendingScrollPosition = position;
        pendingScrollOffset = offset;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    void applyPendingScroll() {
        if (pendingScrollPosition == NO_POSITION || layout == null) {
            return;
        }
        int target = layout.scrollOffsetFor(pendingScrollPosition, pendingScrollOffset);
        pendingScrollPosition = NO_POSITION;
        if (target < 0) {
            return;
        }
        int oldX = getScrollX();
        int oldY = getScrollY();
        if (layout.canScrollHorizontally()) {
            scrollToClamped(target, 0);
        } else {
            scrollToClamped(0, target);
        }
        dispatchScrolled(getScrollX() - oldX, getScrollY() - oldY);
    }

    /**
     * Scrolling goes through View.scrollTo, so getScrollX/getScrollY hold the list offset and the
     * children keep their laid-out positions. The library leaves its own scroll at zero, ignores
     * scrollTo and moves the children instead.
     */
    private void scrollToClamped(int x, int y) {
        int maxX = layout == null ? 0 : Math.max(0, layout.contentWidth - getWidth());
        int maxY = layout == null ? 0 : Math.max(0, layout.contentHeight - getHeight());
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public void scrollBy(int x, int y) {
        int oldX = getScrollX();
        int oldY = getScrollY();
        boolean h = layout != null && layout.canScrollHorizontally();
        boolean v = layout != null && layout.canScrollVertically();
        scrollToClamped(oldX + (h ? x : 0), oldY + (v ? y : 0));
        dispatchScrolled(getScrollX() - oldX, getScrollY() - oldY);
    }

    private void dispatchScrolled(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        for (int i = scrollListeners.size() - 1; i >= 0; i--) {
            scrollListeners.get(i).onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        for (int i = scrollListeners.size() - 1; i >= 0; i--) {
            scrollListeners.get(i).onScrollStateChanged(this, newState);
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setScrollingTouchSlop(int slopConstant) {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = slopConstant == TOUCH_SLOP_PAGING ? vc.getScaledPagingTouchSlop() : vc.getScaledTouchSlop();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layout == null ? 0 : layout.contentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return layout == null ? 0 : layout.contentWidth;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    // ---- touch: plain drag scrolling ----

    private boolean beyondSlop(float x, float y) {
        if (layout == null) {
            return false;
        }
        float dx = Math.abs(x - downX);
        float dy = Math.abs(y - downY);
        return (layout.canScrollHorizontally() && dx > touchSlop && dx >= dy)
                || (layout.canScrollVertically() && dy > touchSlop && dy >= dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                return scrollState == SCROLL_STATE_SETTLING;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && beyondSlop(ev.getX(), ev.getY())) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return scrollState == SCROLL_STATE_DRAGGING;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (layout == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                return layout.canScrollHorizontally() || layout.canScrollVertically();
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && beyondSlop(ev.getX(), ev.getY())) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                }
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops scrolling at once, with no fling. The library keeps
                // scrolling with the release velocity and reports SCROLL_STATE_SETTLING meanwhile.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        layout.measure(this, widthSpec, heightSpec);
    }

    void setMeasuredDimensionCompat(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        if (layout.measuredWidth != r - l || layout.measuredHeight != b - t) {
            layout.measure(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        for (int i = 0; i < holders.size() && i < layout.rects.size(); i++) {
            Rect rect = layout.rects.get(i);
            holders.get(i).itemView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
        scrollToClamped(getScrollX(), getScrollY());
        applyPendingScroll();
        int first = layout.firstVisible();
        int last = layout.lastVisible();
        if (first != lastFirstVisible || last != lastLastVisible) {
            lastFirstVisible = first;
            lastLastVisible = last;
            for (int i = scrollListeners.size() - 1; i >= 0; i--) {
                scrollListeners.get(i).onScrolled(this, 0, 0);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    // ---- nested types ----

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }

    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // This falls back to onChanged. In the library, the default forwards to the
            // two-argument onItemRangeChanged, whose default does nothing.
            onChanged();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A duplicate registration is ignored here. The library throws IllegalStateException
            // for it.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Removing an observer that was never registered does nothing here. The library throws
            // IllegalStateException for it.
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        // Inserts, removals and moves shift positions: every item is rebound.
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

    }

    /**
     * Only offsets are honoured. There is no onDraw or onDrawOver, so decorations paint nothing in
     * this stub, unlike the library.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Obfuscated interface: b(view) = onChildViewAttachedToWindow, a(view) = onChildViewDetachedFromWindow. */
    public interface OnChildAttachStateChangeListener {
        void b(View view);

        void a(View view);
    }

    /**
     * Places the holders' views. Subclasses here: LinearLayoutManager (one line) and
     * GridLayoutManager (spans). Item rects are computed in measure and applied in layout.
     */
    public abstract static class LayoutManager {
        RecyclerView rv;
        final ArrayList<Rect> rects = new ArrayList<>();
        int contentWidth;
        int contentHeight;
        int measuredWidth = -1;
        int measuredHeight = -1;

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** Obfuscated names the app calls for canScrollHorizontally / canScrollVertically. */
        public final boolean u() {
            return canScrollHorizontally();
        }

        public final boolean v() {
            return canScrollVertically();
        }

        abstract void measure(RecyclerView rv, int widthSpec, int heightSpec);

        /** Scroll value that puts the item at the given offset from the start edge, or -1. */
        abstract int scrollOffsetFor(int position, int offset);

        abstract int firstVisible();

        abstract int lastVisible();
    }
}
