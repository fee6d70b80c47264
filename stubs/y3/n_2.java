// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): Entry, one (x, y) value of a data set.
package y3;

/**
 * One fixed x and y; g and getX return the same value, as do d and getY.
 */
public class n_2 {
    private float x;
    private float y;

    public n_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float g() {
        return x;
    }

    public float d() {
        return y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
