// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LineData under its own name (same data type as y3.o_2).
package com.github.mikephil.charting.data;

import y3.o_2;

public class LineData extends o_2 {
    /**
     * Only an empty constructor; MPAndroidChart's also takes data sets.
     */
    public LineData() {
    }
}
