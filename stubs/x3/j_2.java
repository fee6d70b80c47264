// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): YAxis; a_2 is the axis dependency (LEFT, RIGHT), b_2 the label position (OUTSIDE_CHART, INSIDE_CHART).
package x3;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Records the side the axis depends on and where its labels go. Drawing of the bottom label stays
 * on here, since only the top flag has a setter.
 */
public class j_2 extends AxisBase {

    public enum a_2 {
        a, b
    }

    public enum b_2 {
        a, b
    }

    private final a_2 dependency;
    private b_2 position = b_2.a;
    private boolean drawBottomYLabelEntry = true;
    private boolean drawTopYLabelEntry = true;

    public j_2(a_2 dependency) {
        this.dependency = dependency;
        yOffset = 0.0f;
    }

    public a_2 getAxisDependency() {
        return dependency;
    }

    public b_2 getLabelPosition() {
        return position;
    }

    public void l0(b_2 position) {
        this.position = position;
    }

    public boolean f0() {
        return drawBottomYLabelEntry;
    }

    public boolean g0() {
        return drawTopYLabelEntry;
    }

    public void k0(boolean enabled) {
        this.drawTopYLabelEntry = enabled;
    }
}
