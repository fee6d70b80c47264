// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): YAxisRenderer.
package g4;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.renderer.AxisRenderer;

import i4.g_2;
import i4.j_2;

public class t_2 extends AxisRenderer {
    protected x3.j_2 h;

    public t_2(j_2 viewPort, x3.j_2 axis, g_2 trans) {
        super(viewPort, trans, axis);
        this.h = axis;
    }

    /** Width needed left of the content for labels drawn outside the chart. */
    public float getRequiredWidth() {
        if (!h.f() || !h.D() || h.getLabelPosition() != x3.j_2.b_2.a) {
            return 0.0f;
        }
        e.setTypeface(h.c());
        e.setTextSize(h.b());
        float max = 0.0f;
        for (int i = 0; i < h.n; i++) {
            max = Math.max(max, e.measureText(h.q(i)));
        }
        return max + h.getXOffset() * 2.0f;
    }

    private float[] positions() {
        float[] positions = new float[h.n * 2];
        for (int i = 0; i < h.n; i++) {
            positions[i * 2 + 1] = h.entries[i];
        }
        c.k(positions);
        return positions;
    }

    @Override
    public void i(Canvas canvas) {
        if (!h.f() || !h.D()) {
            return;
        }
        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());
        float xOffset = h.getXOffset();
        float yOffset = i4.i_2.calcTextHeight(e, "A") / 2.5f + h.e();
        float x;
        // Labels always sit against the left content edge here; MPAndroidChart also uses the axis
        // dependency to put a right axis at the right edge.
        if (h.getLabelPosition() == x3.j_2.b_2.a) {
            e.setTextAlign(Paint.Align.RIGHT);
            x = a_5.h() - xOffset;
        } else {
            e.setTextAlign(Paint.Align.LEFT);
            x = a_5.h() + xOffset;
        }
        d(canvas, x, positions(), yOffset);
    }

    /** Draws the axis labels at the given x-position. */
    protected void d(Canvas canvas, float x, float[] positions, float offset) {
        int from = h.f0() ? 0 : 1;
        int to = h.g0() ? h.n : h.n - 1;
        for (int i = from; i < to; i++) {
            canvas.drawText(h.q(i), x, positions[i * 2 + 1] + offset, e);
        }
    }

    @Override
    public void j(Canvas canvas) {
        if (!h.A() || !h.f()) {
            return;
        }
        f.setColor(h.n());
        f.setStrokeWidth(h.p());
        canvas.drawLine(a_5.h(), a_5.j(), a_5.h(), a_5.f(), f);
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (!h.isDrawGridLinesEnabled() || !h.f()) {
            return;
        }
        gridPaint.setColor(h.getGridColor());
        // Fixed at 1 here; MPAndroidChart uses the axis' grid line width.
        gridPaint.setStrokeWidth(1.0f);
        float[] positions = positions();
        for (int i = 0; i < h.n; i++) {
            float y = positions[i * 2 + 1];
            canvas.drawLine(a_5.h(), y, a_5.i(), y, gridPaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas canvas) {
        for (x3.g_2 line : h.getLimitLines()) {
            float[] pts = {0.0f, line.getLimit()};
            c.k(pts);
            limitLinePaint.setColor(line.getLineColor());
            limitLinePaint.setStrokeWidth(line.getLineWidth());
            limitLinePaint.setPathEffect(line.getDashPathEffect());
            // This stub draws no limit line labels and does not skip disabled limit lines as
            // MPAndroidChart does.
            canvas.drawLine(a_5.h(), pts[1], a_5.i(), pts[1], limitLinePaint);
        }
    }
}
