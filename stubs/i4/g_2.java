// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): Transformer: maps chart values to pixels (value range -> content rectangle, then zoom/scroll).
package i4;

import android.graphics.Matrix;
import android.graphics.Path;

public class g_2 {
    private final j_2 viewPort;
    private float xMin;
    private float xRange = 1.0f;
    private float yMin;
    private float yRange = 1.0f;

    public g_2(j_2 viewPort) {
        this.viewPort = viewPort;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float yChartMin, float deltaY) {
        xMin = xChartMin;
        // A zero or negative range becomes 1 here, whereas MPAndroidChart computes the scale from
        // the raw range and sets an infinite scale to 0.
        xRange = deltaX <= 0.0f ? 1.0f : deltaX;
        yMin = yChartMin;
        yRange = deltaY <= 0.0f ? 1.0f : deltaY;
    }

    private Matrix matrix() {
        float sx = viewPort.r() / xRange * viewPort.scaleX;
        float sy = (viewPort.f() - viewPort.j()) / yRange;
        Matrix m = new Matrix();
        m.setTranslate(-xMin, -yMin);
        m.postScale(sx, -sy);
        m.postTranslate(viewPort.h() + viewPort.transX, viewPort.f());
        return m;
    }

    public void k(float[] pts) {
        matrix().mapPoints(pts);
    }

    public void i(Path path) {
        path.transform(matrix());
    }

    public d_2 e(float x, float y) {
        float[] pts = {x, y};
        k(pts);
        return new d_2(pts[0], pts[1]);
    }

    public d_2 getValuesByTouchPoint(float x, float y) {
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return new d_2(pts[0], pts[1]);
    }
}
