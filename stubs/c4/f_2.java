// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ILineDataSet, what the line renderer reads from a data set.
package c4;

import y3.n_2;

public interface f_2 extends h_2 {
    boolean K0();

    n_2 s(float x, float closestToY);

    x3.j_2.a_2 D0();

    n_2 N(int index);

    int F0();

    boolean P();

    int H0();

    float D();

    int getEntryCount();

    n_2 getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isCubic();

    boolean isDrawCircles();

    int getCircleColor();

    float getCircleRadius();

    float getLineWidth();

    android.graphics.drawable.Drawable getFillDrawable();

    int getEntryIndex(float x);
}
