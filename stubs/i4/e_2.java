// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): MPPointF, a point in floats (also used as an anchor or offset).
package i4;

public class e_2 {
    public float c;
    public float d;

    public e_2(float x, float y) {
        this.c = x;
        this.d = y;
    }

    public static e_2 c(float x, float y) {
        return new e_2(x, y);
    }

    public static void f(e_2 point) {
        // instances are not pooled here
    }
}
