// Stand-in for androidx.recyclerview (not served by Maven Central): LinearLayoutManager that stacks every item in one vertical or horizontal line (GridLayoutManager reuses it with spans), with scrollToPositionWithOffset and the first/last visible item lookups.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int orientation;
    private boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // The orientation is not checked here. The library constructor goes through
        // setOrientation, which throws IllegalArgumentException for a value other than HORIZONTAL
        // or VERTICAL.
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        if (rv != null) {
            rv.requestLayout();
        }
    }

    /** Obfuscated name the app calls for setOrientation. */
    public void P2(int orientation) {
        setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    protected boolean isLayoutRTL() {
        return rv != null && rv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        // With no RecyclerView attached, the request is dropped. The library stores the pending
        // position and offset and applies them at the next layout.
        if (rv != null) {
            rv.scrollToPositionWithOffset(position, offset);
        }
    }

    /** Obfuscated name the app calls for scrollToPositionWithOffset. */
    public void O2(int position, int offset) {
        scrollToPositionWithOffset(position, offset);
    }

    public int findLastVisibleItemPosition() {
        return lastVisible();
    }

    /** Obfuscated names the app calls for findFirstVisibleItemPosition / findLastVisibleItemPosition. */
    public int e2() {
        return firstVisible();
    }

    public int k2() {
        return findLastVisibleItemPosition();
    }

    // ---- arrangement ----

    int spanCountForLayout() {
        return 1;
    }

    private static int childSpec(int parentSize, int parentMode, int used, int childDim, boolean canScroll) {
        int size = Math.max(0, parentSize - used);
        if (childDim >= 0) {
            return View.MeasureSpec.makeMeasureSpec(childDim, View.MeasureSpec.EXACTLY);
        }
        if (canScroll) {
            if (childDim == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != View.MeasureSpec.UNSPECIFIED) {
                return View.MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (parentMode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (childDim == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(size, parentMode);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    /**
     * This measures and places every adapter item up front, including items far off screen, and
     * keeps one rect per item in rects. The library lays out only the items needed to fill the
     * visible area plus a small extra margin.
     */
    @Override
    void measure(RecyclerView rv, int widthSpec, int heightSpec) {
        boolean vertical = orientation == VERTICAL;
        int wMode = View.MeasureSpec.getMode(widthSpec);
        int hMode = View.MeasureSpec.getMode(heightSpec);
        int wSize = View.MeasureSpec.getSize(widthSpec);
        int hSize = View.MeasureSpec.getSize(heightSpec);
        int padL = rv.getPaddingLeft();
        int padT = rv.getPaddingTop();
        int padR = rv.getPaddingRight();
        int padB = rv.getPaddingBottom();
        int crossSize = vertical ? wSize - padL - padR : hSize - padT - padB;
        int crossMode = vertical ? wMode : hMode;
        int mainMode = vertical ? hMode : wMode;
        int mainSize = vertical ? hSize - padT - padB : wSize - padL - padR;
        int spans = Math.max(1, spanCountForLayout());

        rects.clear();
        Rect insets = new Rect();
        Rect tmp = new Rect();
        int mainPos = 0;
        int lineMain = 0;
        int spanUsed = 0;
        int maxCross = 0;
        int lineStart = 0;
        int count = rv.holders.size();
        for (int i = 0; i < count; i++) {
            View child = rv.holders.get(i).itemView;
            int span = 1;
            if (spanUsed + span > spans) {
                mainPos += lineMain;
                lineMain = 0;
                spanUsed = 0;
                lineStart = i;
            }
            insets.setEmpty();
            for (RecyclerView.ItemDecoration decor : rv.decorations) {
                tmp.setEmpty();
                decor.getItemOffsets(tmp, child, rv, rv.state);
                insets.left += tmp.left;
                insets.top += tmp.top;
                insets.right += tmp.right;
                insets.bottom += tmp.bottom;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int ml = 0, mt = 0, mr = 0, mb = 0;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                ml = mlp.leftMargin;
                mt = mlp.topMargin;
                mr = mlp.rightMargin;
                mb = mlp.bottomMargin;
            }
            int lpW = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
            int lpH = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            int cellCross = crossMode == View.MeasureSpec.UNSPECIFIED ? 0 : crossSize * span / spans;
            int cellStart = crossMode == View.MeasureSpec.UNSPECIFIED ? 0 : crossSize * spanUsed / spans;
            int usedH = insets.left + insets.right + ml + mr;
            int usedV = insets.top + insets.bottom + mt + mb;
            int cw;
            int ch;
            if (vertical) {
                cw = childSpec(cellCross, spans > 1 && crossMode != View.MeasureSpec.UNSPECIFIED && lpW == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : crossMode, usedH, lpW, false);
                ch = childSpec(mainSize, mainMode, usedV, lpH, true);
            } else {
                cw = childSpec(mainSize, mainMode, usedH, lpW, true);
                ch = childSpec(cellCross, spans > 1 && crossMode != View.MeasureSpec.UNSPECIFIED && lpH == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : crossMode, usedV, lpH, false);
            }
            if (child.getVisibility() == View.GONE) {
                rects.add(new Rect());
                spanUsed += span;
                continue;
            }
            child.measure(cw, ch);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            Rect r = new Rect();
            if (vertical) {
                r.left = padL + cellStart + insets.left + ml;
                r.top = padT + mainPos + insets.top + mt;
                lineMain = Math.max(lineMain, h + usedV);
                maxCross = Math.max(maxCross, cellStart + w + usedH);
            } else {
                r.left = padL + mainPos + insets.left + ml;
                r.top = padT + cellStart + insets.top + mt;
                lineMain = Math.max(lineMain, w + usedH);
                maxCross = Math.max(maxCross, cellStart + h + usedV);
            }
            r.right = r.left + w;
            r.bottom = r.top + h;
            rects.add(r);
            spanUsed += span;
        }
        mainPos += lineMain;

        int width;
        int height;
        int wantMain = mainPos + (vertical ? padT + padB : padL + padR);
        int wantCross = maxCross + (vertical ? padL + padR : padT + padB);
        int wantW = vertical ? wantCross : wantMain;
        int wantH = vertical ? wantMain : wantCross;
        width = resolve(Math.max(wantW, rv.getMinimumWidth()), widthSpec);
        height = resolve(Math.max(wantH, rv.getMinimumHeight()), heightSpec);
        contentWidth = vertical ? width : wantW;
        contentHeight = vertical ? wantH : height;

        // Right-to-left: mirror across the width (vertical lists) or along the line (horizontal).
        boolean rtl = isLayoutRTL();
        if (rtl || reverseLayout) {
            for (Rect r : rects) {
                if (vertical) {
                    if (rtl) {
                        int w = r.width();
                        r.left = width - r.right;
                        r.right = r.left + w;
                    }
                    if (reverseLayout) {
                        int h = r.height();
                        r.top = contentHeight - r.bottom;
                        r.bottom = r.top + h;
                    }
                } else if (rtl != reverseLayout) {
                    int w = r.width();
                    r.left = contentWidth - r.right;
                    r.right = r.left + w;
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
        rv.setMeasuredDimensionCompat(width, height);
    }

    private static int resolve(int want, int spec) {
        int mode = View.MeasureSpec.getMode(spec);
        int size = View.MeasureSpec.getSize(spec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(want, size);
        }
        return want;
    }

    @Override
    int scrollOffsetFor(int position, int offset) {
        if (position < 0 || position >= rects.size() || rv == null) {
            return -1;
        }
        Rect r = rects.get(position);
        if (orientation == VERTICAL) {
            return r.top - rv.getPaddingTop() - offset;
        }
        return r.left - rv.getPaddingLeft() - offset;
    }

    private boolean visible(Rect r) {
        if (r.isEmpty() || rv == null) {
            return false;
        }
        int start;
        int end;
        int viewStart;
        int viewEnd;
        if (orientation == VERTICAL) {
            start = r.top;
            end = r.bottom;
            viewStart = rv.getScrollY() + rv.getPaddingTop();
            viewEnd = rv.getScrollY() + rv.getHeight() - rv.getPaddingBottom();
        } else {
            start = r.left;
            end = r.right;
            viewStart = rv.getScrollX() + rv.getPaddingLeft();
            viewEnd = rv.getScrollX() + rv.getWidth() - rv.getPaddingRight();
        }
        return end > viewStart && start < viewEnd;
    }

    @Override
    int firstVisible() {
        for (int i = 0; i < rects.size(); i++) {
            if (visible(rects.get(i))) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    int lastVisible() {
        for (int i = rects.size() - 1; i >= 0; i--) {
            if (visible(rects.get(i))) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
