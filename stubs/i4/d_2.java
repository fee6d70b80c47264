// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): MPPointD, a pixel position in doubles.
package i4;

public class d_2 {
    public double c;
    public double d;

    public d_2(double x, double y) {
        this.c = x;
        this.d = y;
    }
}
