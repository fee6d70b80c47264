// Stand-in for androidx.constraintlayout (not served by Maven Central): ConstraintLayout that places each child from its side constraints (to the parent or to a sibling), biases, match-constraint sizes and guidelines; chains and ratios are not solved.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private int[] boxL;
    private int[] boxT;
    private int[] boxR;
    private int[] boxB;
    private byte[] doneH;
    private byte[] doneV;
    private int width;
    private int height;
    private boolean wrapHeight;

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof Group) {
                ((Group) child).applyToParent(this);
            }
        }
        int wMode = MeasureSpec.getMode(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        int wSize = MeasureSpec.getSize(widthSpec);
        int hSize = MeasureSpec.getSize(heightSpec);
        boxL = new int[count];
        boxT = new int[count];
        boxR = new int[count];
        boxB = new int[count];

        // Width: wrap-content parents take the widest child (with margins).
        if (wMode == MeasureSpec.EXACTLY) {
            width = wSize;
        } else {
            // This takes the widest single child and never adds up children placed side by side.
            // For example, two 100 px children chained left to right give a width of 100 plus
            // margins and padding here, whereas ConstraintLayout would size to fit both, at 200.
            int want = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int avail = wMode == MeasureSpec.UNSPECIFIED ? 0 : wSize - getPaddingLeft() - getPaddingRight();
                child.measure(childSpec(lp.width, avail, wMode, lp.leftMargin + lp.rightMargin),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                want = Math.max(want, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            want += getPaddingLeft() + getPaddingRight();
            width = Math.max(getSuggestedMinimumWidth(), wMode == MeasureSpec.AT_MOST ? Math.min(want, wSize) : want);
        }
        doneH = new byte[count];
        for (int i = 0; i < count; i++) {
            solveH(i);
        }

        // Height: a wrap-content parent is first solved with no bottom edge, then sized to fit.
        wrapHeight = hMode != MeasureSpec.EXACTLY;
        height = hMode == MeasureSpec.EXACTLY ? hSize : 0;
        doneV = new byte[count];
        for (int i = 0; i < count; i++) {
            solveV(i);
        }
        if (wrapHeight) {
            int want = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || child instanceof Guideline) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                want = Math.max(want, boxB[i] + lp.bottomMargin);
            }
            want += getPaddingBottom();
            height = Math.max(getSuggestedMinimumHeight(), hMode == MeasureSpec.AT_MOST ? Math.min(want, hSize) : want);
            wrapHeight = false;
            doneV = new byte[count];
            for (int i = 0; i < count; i++) {
                solveV(i);
            }
        }
        setMeasuredDimension(width, height);
    }

    private static int childSpec(int dim, int avail, int mode, int margins) {
        if (dim >= 0) {
            return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int size = Math.max(0, avail - margins);
        if (dim == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, mode);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    private int indexOfId(int id) {
        if (id == LayoutParams.UNSET || id == View.NO_ID) {
            return -1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Position of an edge: side 0 = left, 1 = right of the target (parent or sibling). */
    private int anchorH(int id, int side) {
        if (id == LayoutParams.PARENT_ID) {
            return side == 0 ? getPaddingLeft() : width - getPaddingRight();
        }
        int j = indexOfId(id);
        if (j < 0) {
            return Integer.MIN_VALUE;
        }
        solveH(j);
        return side == 0 ? boxL[j] : boxR[j];
    }

    private int anchorV(int id, int side) {
        if (id == LayoutParams.PARENT_ID) {
            if (side == 1 && wrapHeight) {
                return Integer.MIN_VALUE;
            }
            return side == 0 ? getPaddingTop() : height - getPaddingBottom();
        }
        int j = indexOfId(id);
        if (j < 0) {
            return Integer.MIN_VALUE;
        }
        solveV(j);
        return side == 0 ? boxT[j] : boxB[j];
    }

    private void solveH(int i) {
        if (doneH[i] != 0) {
            return;
        }
        doneH[i] = 1;
        View child = getChildAt(i);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (child instanceof Guideline) {
            int x = guidePos(lp, width);
            boolean vertical = ((Guideline) child).orientation == Guideline.VERTICAL;
            boxL[i] = boxR[i] = vertical ? x : 0;
            if (!vertical) {
                boxR[i] = width;
            }
            doneH[i] = 2;
            return;
        }
        int start = Integer.MIN_VALUE;
        int end = Integer.MIN_VALUE;
        // Start/end constraints win over left/right ones, as in ConstraintLayout.
        int leftToLeft = lp.d, leftToRight = lp.e, rightToLeft = lp.f, rightToRight = lp.g;
        int sToS = rtl ? LayoutParams.UNSET : lp.q, sToE = rtl ? LayoutParams.UNSET : lp.p;
        int eToS = rtl ? LayoutParams.UNSET : lp.r, eToE = rtl ? LayoutParams.UNSET : lp.s;
        if (rtl) {
            // In right-to-left layouts start is the right side.
            if (lp.q != LayoutParams.UNSET) rightToRight = lp.q;
            if (lp.p != LayoutParams.UNSET) rightToLeft = lp.p;
            if (lp.r != LayoutParams.UNSET) leftToRight = lp.r;
            if (lp.s != LayoutParams.UNSET) leftToLeft = lp.s;
        }
        if (sToS != LayoutParams.UNSET) start = anchorH(sToS, 0);
        else if (sToE != LayoutParams.UNSET) start = anchorH(sToE, 1);
        else if (leftToLeft != LayoutParams.UNSET) start = anchorH(leftToLeft, 0);
        else if (leftToRight != LayoutParams.UNSET) start = anchorH(leftToRight, 1);
        if (eToE != LayoutParams.UNSET) end = anchorH(eToE, 1);
        else if (eToS != LayoutParams.UNSET) end = anchorH(eToS, 0);
        else if (rightToRight != LayoutParams.UNSET) end = anchorH(rightToRight, 1);
        else if (rightToLeft != LayoutParams.UNSET) end = anchorH(rightToLeft, 0);

        int ml = lp.leftMargin;
        int mr = lp.rightMargin;
        int avail = width - getPaddingLeft() - getPaddingRight();
        int w;
        // A GONE child keeps its solved position with zero size, and its margins still count when
        // others anchor to it. ConstraintLayout treats a gone view's margins as zero and uses the
        // layout_goneMargin attributes, which are never read here.
        if (child.getVisibility() == GONE) {
            w = 0;
        } else if (lp.width == 0 && start != Integer.MIN_VALUE && end != Integer.MIN_VALUE) {
            w = lp.O != 1f ? (int) (avail * lp.O) : Math.max(0, end - start - ml - mr);
        } else if (lp.width == 0 && lp.O != 1f) {
            w = (int) (avail * lp.O);
        } else if (lp.width == LayoutParams.MATCH_PARENT) {
            w = Math.max(0, avail - ml - mr);
        } else if (lp.width > 0) {
            w = lp.width;
        } else {
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, avail - ml - mr), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            w = child.getMeasuredWidth();
        }
        int left;
        if (start != Integer.MIN_VALUE && end != Integer.MIN_VALUE) {
            float bias = rtl ? 1f - lp.z : lp.z;
            left = start + ml + (int) ((end - mr - start - ml - w) * bias);
        } else if (end != Integer.MIN_VALUE) {
            left = end - mr - w;
        } else if (start != Integer.MIN_VALUE) {
            left = start + ml;
        } else {
            left = getPaddingLeft() + ml;
        }
        boxL[i] = left;
        boxR[i] = left + w;
        doneH[i] = 2;
    }

    private void solveV(int i) {
        if (doneV[i] != 0) {
            return;
        }
        doneV[i] = 1;
        View child = getChildAt(i);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (child instanceof Guideline) {
            boolean horizontal = ((Guideline) child).orientation == Guideline.HORIZONTAL;
            int y = horizontal ? guidePos(lp, height) : 0;
            boxT[i] = y;
            boxB[i] = horizontal ? y : height;
            doneV[i] = 2;
            return;
        }
        int top = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        if (lp.h != LayoutParams.UNSET) top = anchorV(lp.h, 0);
        else if (lp.i != LayoutParams.UNSET) top = anchorV(lp.i, 1);
        if (lp.k != LayoutParams.UNSET) bottom = anchorV(lp.k, 1);
        else if (lp.j != LayoutParams.UNSET) bottom = anchorV(lp.j, 0);

        int w = boxR[i] - boxL[i];
        int mt = lp.topMargin;
        int mb = lp.bottomMargin;
        int avail = (wrapHeight ? 0 : height) - getPaddingTop() - getPaddingBottom();
        int h;
        // Only two-sided 0dp heights stretch here. layout_constraintHeight_percent is not read, so
        // a 0dp height with one side constrained is measured as wrap content, whereas
        // ConstraintLayout would apply the percentage.
        boolean matchConstraint = lp.height == 0 && top != Integer.MIN_VALUE && bottom != Integer.MIN_VALUE;
        if (child.getVisibility() == GONE) {
            h = 0;
        } else if (matchConstraint) {
            h = Math.max(0, bottom - top - mt - mb);
        } else if (lp.height == LayoutParams.MATCH_PARENT && !wrapHeight) {
            h = Math.max(0, avail - mt - mb);
        } else if (lp.height > 0) {
            h = lp.height;
        } else {
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = child.getMeasuredHeight();
        }
        if (child.getVisibility() != GONE) {
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        int y;
        if (top != Integer.MIN_VALUE && bottom != Integer.MIN_VALUE) {
            y = top + mt + (int) ((bottom - mb - top - mt - h) * lp.A);
        } else if (bottom != Integer.MIN_VALUE) {
            y = bottom - mb - h;
        } else if (top != Integer.MIN_VALUE) {
            y = top + mt;
        } else {
            y = getPaddingTop() + mt;
        }
        boxT[i] = y;
        boxB[i] = y + h;
        doneV[i] = 2;
    }

    private int guidePos(LayoutParams lp, int size) {
        if (lp.a != LayoutParams.UNSET) {
            return lp.a;
        }
        if (lp.b != LayoutParams.UNSET) {
            return size - lp.b;
        }
        if (lp.c != LayoutParams.UNSET) {
            return (int) (size * lp.c);
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (boxL == null || boxL.length != getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(boxL[i], boxT[i], boxR[i], boxB[i]);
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
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    /**
     * Constraint fields under the obfuscated names the app sets: a guideBegin, b guideEnd,
     * c guidePercent, d leftToLeft, e leftToRight, f rightToLeft, g rightToRight, h topToTop,
     * i topToBottom, j bottomToTop, k bottomToBottom, p startToEnd, q startToStart, r endToStart,
     * s endToEnd, z horizontalBias, A verticalBias, O matchConstraintPercentWidth.
     * XML attributes are read by name (app:layout_constraint...).
     */
    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int a = UNSET;
        public int b = UNSET;
        public float c = UNSET;
        public int d = UNSET;
        public int e = UNSET;
        public int f = UNSET;
        public int g = UNSET;
        public int h = UNSET;
        public int i = UNSET;
        public int j = UNSET;
        public int k = UNSET;
        public int p = UNSET;
        public int q = UNSET;
        public int r = UNSET;
        public int s = UNSET;
        public float z = 0.5f;
        public float A = 0.5f;
        public float O = 1f;
        /** verticalWeight of a chain member (chains are not solved here). */
        public float F = UNSET;

        /**
         * Baseline constraints, layout_constraintWidth_default, the width min and max,
         * layout_constrainedWidth and the gone margins go unread here, whereas ConstraintLayout
         * reads and applies them.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) {
                return;
            }
            d = ref(attrs, "layout_constraintLeft_toLeftOf");
            e = ref(attrs, "layout_constraintLeft_toRightOf");
            f = ref(attrs, "layout_constraintRight_toLeftOf");
            g = ref(attrs, "layout_constraintRight_toRightOf");
            h = ref(attrs, "layout_constraintTop_toTopOf");
            i = ref(attrs, "layout_constraintTop_toBottomOf");
            j = ref(attrs, "layout_constraintBottom_toTopOf");
            k = ref(attrs, "layout_constraintBottom_toBottomOf");
            p = ref(attrs, "layout_constraintStart_toEndOf");
            q = ref(attrs, "layout_constraintStart_toStartOf");
            r = ref(attrs, "layout_constraintEnd_toStartOf");
            s = ref(attrs, "layout_constraintEnd_toEndOf");
            z = attrs.getAttributeFloatValue(APP_NS, "layout_constraintHorizontal_bias", 0.5f);
            A = attrs.getAttributeFloatValue(APP_NS, "layout_constraintVertical_bias", 0.5f);
            O = attrs.getAttributeFloatValue(APP_NS, "layout_constraintWidth_percent", 1f);
            a = dimen(c, attrs, "layout_constraintGuide_begin");
            b = dimen(c, attrs, "layout_constraintGuide_end");
            this.c = attrs.getAttributeFloatValue(APP_NS, "layout_constraintGuide_percent", UNSET);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * A ConstraintLayout.LayoutParams passed in resolves to this overload and keeps only its
         * size and margins. Its constraints are lost, whereas AndroidX has a
         * LayoutParams(LayoutParams) overload that copies every constraint field.
         */
        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        private static int ref(AttributeSet attrs, String name) {
            String value = attrs.getAttributeValue(APP_NS, name);
            if (value == null) {
                return UNSET;
            }
            if ("parent".equals(value) || "0".equals(value)) {
                return PARENT_ID;
            }
            return attrs.getAttributeResourceValue(APP_NS, name, UNSET);
        }

        static int dimen(Context c, AttributeSet attrs, String name) {
            String value = attrs.getAttributeValue(APP_NS, name);
            if (value == null) {
                return UNSET;
            }
            int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
            if (res != 0) {
                return c.getResources().getDimensionPixelSize(res);
            }
            float density = c.getResources().getDisplayMetrics().density;
            float scaled = c.getResources().getDisplayMetrics().scaledDensity;
            try {
                if (value.endsWith("dip")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 3)) * density);
                if (value.endsWith("dp")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * density);
                if (value.endsWith("sp")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * scaled);
                if (value.endsWith("px")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
                return Math.round(Float.parseFloat(value));
            } catch (NumberFormatException ex) {
                return UNSET;
            }
        }
    }
}
