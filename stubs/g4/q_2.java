// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): XAxisRenderer.
package g4;

import android.graphics.Canvas;

import com.github.mikephil.charting.renderer.AxisRenderer;

import i4.e_2;
import i4.g_2;
import i4.j_2;

import x3.i_2;

public class q_2 extends AxisRenderer {
    protected i_2 h;

    public q_2(j_2 viewPort, i_2 axis, g_2 trans) {
        super(viewPort, trans, axis);
        this.h = axis;
    }

    @Override
    public void computeAxis(float min, float max) {
        super.computeAxis(min, max);
        e.setTypeface(h.c());
        e.setTextSize(h.b());
        // Only the label height is measured here; MPAndroidChart's computeAxis also measures the
        // label width and rotated size.
        h.M = i4.i_2.calcTextHeight(e, "Q");
    }

    /** Draws the axis labels at the position the axis is set to. */
    @Override
    public void i(Canvas canvas) {
        if (!h.f() || !h.D()) {
            return;
        }
        float yOffset = h.e();
        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());
        e_2 anchor = e_2.c(0.0f, 0.0f);
        anchor.c = 0.5f;
        switch (h.W()) {
            case a:
                anchor.d = 1.0f;
                g(canvas, a_5.j() - yOffset, anchor);
                break;
            case d:
                anchor.d = 1.0f;
                g(canvas, a_5.j() + yOffset + h.M, anchor);
                break;
            case b:
                anchor.d = 0.0f;
                g(canvas, a_5.f() + yOffset, anchor);
                break;
            case e:
                anchor.d = 0.0f;
                g(canvas, a_5.f() - yOffset - h.M, anchor);
                break;
            default:
                anchor.d = 1.0f;
                g(canvas, a_5.j() - yOffset, anchor);
                anchor.d = 0.0f;
                g(canvas, a_5.f() + yOffset, anchor);
                break;
        }
    }

    /** Draws the labels of the computed axis values at the given y-position. */
    protected void g(Canvas canvas, float pos, e_2 anchor) {
        float[] positions = new float[h.n * 2];
        for (int i = 0; i < h.n; i++) {
            positions[i * 2] = h.entries[i];
        }
        c.k(positions);
        for (int i = 0; i < h.n; i++) {
            float x = positions[i * 2];
            if (x >= a_5.h() - 1.0f && x <= a_5.i() + 1.0f) {
                // Labels are drawn unrotated here, without MPAndroidChart's handling of label
                // rotation and first/last label clipping.
                drawText(canvas, h.q(i), x, pos, anchor);
            }
        }
    }

    @Override
    public void j(Canvas canvas) {
        if (!h.A() || !h.f()) {
            return;
        }
        f.setColor(h.n());
        f.setStrokeWidth(h.p());
        f.setPathEffect(h.o());
        if (h.W() == i_2.a_2.a || h.W() == i_2.a_2.d || h.W() == i_2.a_2.c) {
            canvas.drawLine(a_5.h(), a_5.j(), a_5.i(), a_5.j(), f);
        }
        if (h.W() == i_2.a_2.b || h.W() == i_2.a_2.e || h.W() == i_2.a_2.c) {
            canvas.drawLine(a_5.h(), a_5.f(), a_5.i(), a_5.f(), f);
        }
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (!h.isDrawGridLinesEnabled() || !h.f()) {
            return;
        }
        // Only the grid color is set here; MPAndroidChart also applies the axis' grid line width
        // and dash effect.
        gridPaint.setColor(h.getGridColor());
        float[] positions = new float[h.n * 2];
        for (int i = 0; i < h.n; i++) {
            positions[i * 2] = h.entries[i];
        }
        c.k(positions);
        for (int i = 0; i < h.n; i++) {
            float x = positions[i * 2];
            if (x >= a_5.h() && x <= a_5.i()) {
                canvas.drawLine(x, a_5.j(), x, a_5.f(), gridPaint);
            }
        }
    }
}
