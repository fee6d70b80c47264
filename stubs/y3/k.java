// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ChartData, the data sets of a chart.
package y3;

import c4.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds data sets in the order they were added; lookups out of range give null.
 */
public class k {
    protected final List<f_2> dataSets = new ArrayList<>();

    public f_2 e(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    public f_2 getDataSetByIndex(int index) {
        return e(index);
    }

    public List<f_2> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }
}
