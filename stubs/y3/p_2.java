// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LineDataSet, the entries of one line with its style (3.1.0 setter names).
package y3;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import c4.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own copy of the given entries, works out the x and y bounds once at construction, and
 * stores style fields that the setters only record and the getters hand back. Nothing here can
 * change the entries afterwards, so the bounds stay valid.
 */
public class p_2 implements f_2 {

    /** Line mode: LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER. */
    public enum a_2 {
        a, b, c, d
    }

    private final List<n_2> entries;
    private final String label;
    private a_2 mode = a_2.a;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private float highlightLineWidth = 0.5f;
    private int highlightColor = Color.rgb(255, 187, 115);
    private boolean drawHorizontalHighlight = true;
    private boolean drawCircleHole = true;
    private boolean drawCircles = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4.0f;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17.0f;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private float cubicIntensity = 0.2f;
    private float xMin, xMax, yMin, yMax;

    public p_2(List<? extends n_2> values, String label) {
        // The list is copied, so later changes to the caller's list never reach this set, unlike
        // the library, which keeps the given list itself.
        this.entries = values == null ? new ArrayList<n_2>() : new ArrayList<n_2>(values);
        this.label = label;
        calcMinMax();
    }

    private void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (n_2 e : entries) {
            xMin = Math.min(xMin, e.g());
            xMax = Math.max(xMax, e.g());
            yMin = Math.min(yMin, e.d());
            yMax = Math.max(yMax, e.d());
        }
    }

    public void r1(a_2 mode) {
        this.mode = mode;
    }

    public void T0(int color) {
        this.color = color;
    }

    public void l1(float width) {
        this.lineWidth = width;
    }

    public void i1(float width) {
        this.highlightLineWidth = width;
    }

    public void p1(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public void n1(int color) {
        this.circleColor = color;
    }

    public void o1(float radius) {
        this.circleRadius = radius;
    }

    public void U0(boolean enabled) {
        this.drawValues = enabled;
    }

    public void X0(float size) {
        this.valueTextSize = size;
    }

    public void q1(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void e1(int color) {
        this.highlightColor = color;
    }

    public void W0(int color) {
        this.valueTextColor = color;
    }

    public void f1(boolean enabled) {
        this.drawHorizontalHighlight = enabled;
    }

    public void j1(boolean filled) {
        this.drawFilled = filled;
    }

    public void k1(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public void V0(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }

    public boolean isDrawHorizontalHighlight() {
        return drawHorizontalHighlight;
    }

    @Override
    public boolean K0() {
        return highlightEnabled;
    }

    @Override
    public n_2 s(float x, float closestToY) {
        // closestToY is ignored here, and getEntryIndex scans every entry for the nearest x, where
        // the library binary-searches sorted entries. On a tie the first entry wins, because only
        // a strictly smaller distance replaces it: with entries at x 1 and 3, x 2 gives index 0.
        int index = getEntryIndex(x);
        return index < 0 ? null : entries.get(index);
    }

    @Override
    public int getEntryIndex(float x) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            float distance = Math.abs(entries.get(i).g() - x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    @Override
    public x3.j_2.a_2 D0() {
        // Always answers a, the left side, whereas the library returns a dependency that can be
        // set and starts at left.
        return x3.j_2.a_2.a;
    }

    @Override
    public n_2 N(int index) {
        return entries.get(index);
    }

    @Override
    public n_2 getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int F0() {
        return entries.size();
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public boolean P() {
        return drawFilled;
    }

    @Override
    public int H0() {
        return color;
    }

    @Override
    public float D() {
        return cubicIntensity;
    }

    @Override
    public int A0() {
        return highlightColor;
    }

    @Override
    public float A() {
        return highlightLineWidth;
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public boolean isCubic() {
        return mode == a_2.c || mode == a_2.d;
    }

    @Override
    public boolean isDrawCircles() {
        return drawCircles;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }
}
