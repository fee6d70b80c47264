// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): Entry under its own name (same value type as y3.n_2).
package com.github.mikephil.charting.data;

import y3.n_2;

public class Entry extends n_2 {
    public Entry(float x, float y) {
        super(x, y);
    }
}
