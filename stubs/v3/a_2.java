// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ChartAnimator (no animation runs here, so the phases stay at 1).
package v3;

/**
 * Both phases stay at 1 here, unlike the library, where animations move them.
 */
public class a_2 {
    private float phaseX = 1.0f;
    private float phaseY = 1.0f;

    public float a() {
        return phaseX;
    }

    public float b() {
        return phaseY;
    }
}
