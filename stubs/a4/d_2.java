// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): Highlight, a selected value and where it was drawn.
package a4;

public class d_2 {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private float drawX;
    private float drawY;

    public d_2(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public int d() {
        return dataSetIndex;
    }

    public float h() {
        return x;
    }

    public float j() {
        return y;
    }

    public void m(float x, float y) {
        drawX = x;
        drawY = y;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }
}
