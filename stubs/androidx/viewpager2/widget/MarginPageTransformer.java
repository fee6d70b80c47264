// Stand-in for androidx.viewpager2 (not served by Maven Central): MarginPageTransformer that shifts each page by position * margin so pages show a gap between them.
package androidx.viewpager2.widget;

import android.view.View;
import android.view.ViewParent;

public final class MarginPageTransformer implements ViewPager2.PageTransformer {
    private final int marginPx;

    public MarginPageTransformer(int marginPx) {
        if (marginPx < 0) {
            throw new IllegalArgumentException("Margin must be non-negative");
        }
        this.marginPx = marginPx;
    }

    @Override
    public void transformPage(View page, float position) {
        ViewParent recycler = page.getParent();
        ViewParent parent = recycler == null ? null : recycler.getParent();
        if (!(parent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.");
        }
        ViewPager2 pager = (ViewPager2) parent;
        float offset = marginPx * position;
        if (pager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.setTranslationX(pager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -offset : offset);
        } else {
            page.setTranslationY(offset);
        }
    }
}
