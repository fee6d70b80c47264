// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LineDataProvider, what a line renderer asks of its chart.
package b4;

import y3.o_2;

public interface g_2 {
    o_2 getLineData();

    i4.g_2 e(x3.j_2.a_2 axis);

    float getLowestVisibleX();

    float getHighestVisibleX();

    float getYChartMin();
}
