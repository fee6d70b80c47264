/*
 * ViewPager2 page transformer that shrinks and fades pages as they move off centre. The centred
 * page is full size and opaque, and pages one or more positions away sit at minScale and minAlpha.
 * Pages in between scale linearly. Elevation falls with distance, so the centred page draws on
 * top.
 */
package app.ui2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class DepthPageTransformer implements ViewPager2.PageTransformer{

    public static final Companion Companion = new Companion();

    private final float minScale = 0.85f;
    private final float minAlpha = 0.7f;

    @Override
    public void transformPage(View view, float position) {
        view.setElevation((float)(-Math.abs(position)));
        int pageWidth = view.getWidth();
        view.setPivotY((float)(view.getHeight() / 2));
        view.setPivotX((float)(pageWidth / 2));
        // Beyond one page to the left: minimum size and alpha, pivoted at the right edge.
        if (position < (float)-1) {
            view.setScaleX(this.minScale);
            view.setScaleY(this.minScale);
            view.setAlpha(this.minAlpha);
            view.setPivotX((float)pageWidth);
        } else if (position <= (float)1) {
            float scale;
            float alpha;
            float offset;
            // Left side, for example position -0.5: offset 0.5, scale 0.5*0.15+0.85=0.925, alpha
            // 0.5*0.3+0.7=0.85, and pivotX at 0.75 of the width.
            if (position < (float)0) {
                offset = (float)1 + position;
                scale = (float)1 - this.minScale;
                scale = offset * scale + this.minScale;
                view.setScaleX(scale);
                view.setScaleY(scale);
                alpha = (float) 1 - this.minAlpha;
                view.setAlpha(offset * alpha + this.minAlpha);
                view.setPivotX((float)pageWidth * (-position * 0.5F + 0.5F));
            } else {
                offset = (float)1 - position;
                scale = (float)1 - this.minScale;
                scale = offset * scale + this.minScale;
                view.setScaleX(scale);
                view.setScaleY(scale);
                alpha = (float)1 - this.minAlpha;
                view.setAlpha(alpha * offset + this.minAlpha);
                // Right side, for example position 0.5: scale 0.925, and pivotX at 0.25 of the
                // width. At position 0 both sides give pivotX at half the width.
                view.setPivotX((float)pageWidth * (offset * 0.5F));
            }
        } else {
            // Beyond one page to the right: minimum size and alpha, pivoted at the left edge.
            view.setPivotX(0.0F);
            view.setScaleX(this.minScale);
            view.setScaleY(this.minScale);
            view.setAlpha(this.minAlpha);
        }
    }


    public static final class Companion {

        private Companion() {
        }
    }
}
