// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): CandleEntry (an entry with a high value).
package y3;

/**
 * Its y value is the high, with no low, open or close values.
 */
public class j_2 extends n_2 {
    private final float high;

    public j_2(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float m() {
        return high;
    }
}
