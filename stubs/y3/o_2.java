// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LineData, the data sets of a line chart.
package y3;

import c4.f_2;

/**
 * Appends data sets and skips null; no bounds are recalculated, unlike the library.
 */
public class o_2 extends k {
    public o_2() {
    }

    public void a(f_2 dataSet) {
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }
}
