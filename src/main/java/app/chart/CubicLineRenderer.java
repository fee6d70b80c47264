/*
 * Draws line-chart data sets as smooth cubic curves and draws a custom highlight marker. d goes
 * through the highlights, finds each one's data set and entry, and turns the entry into a pixel
 * point with the transformer. It stores that point on the highlight and draws the marker with j. o
 * builds a single path through the entries from g.a to g.a + g.c. It uses a sliding window of four
 * points (the one before the previous, the previous, the current and the next) to place the Bezier
 * control points. It then transforms and strokes the path and resets it for the next data set.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import b4.g_2;

import c4.f_2;
import c4.h_2;

import g4.j_2;

import i4.i_2;

import y3.k;
import y3.n_2;

public class CubicLineRenderer extends j_2 {
    public CubicLineRenderer(g_2 provider, v3.a_2 animator, i4.j_2 viewPort) {
        super(provider, animator, viewPort);
    }

    @Override
    public void d(Canvas canvas, a4.d_2[] highlights) {
        k lineData = i.getLineData();
        for (a4.d_2 highlight : highlights) {
            f_2 dataSet = (f_2) lineData.e(highlight.d());
            if (dataSet != null && dataSet.K0()) {
                // The entry is looked up from the highlight's x and y values. h then decides
                // whether it is drawn at all.
                n_2 entry = dataSet.s(highlight.h(), highlight.j());
                if (h(entry, dataSet)) {
                    // The entry's y is multiplied by this.b.b() before transformation, so the
                    // marker sits where the line itself is drawn.
                    i4.d_2 point = i.e(dataSet.D0()).e(entry.g(), entry.d() * this.b.b());
                    // The pixel position is stored on the highlight before the marker is drawn.
                    highlight.m((float) point.c, (float) point.d);
                    j(canvas, (float) point.c, (float) point.d, dataSet);
                }
            }
        }
    }

    /**
     * Draws the highlight marker: a white disc with a small dot and a ring in the data set's colour.
     */
    @Override
    protected void j(Canvas c, float x, float y, h_2 iLineDataSet) {
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.WHITE);
        c.drawCircle(x, y, i_2.e(5.5f), d);
        d.setColor(iLineDataSet.A0());
        c.drawCircle(x, y, i_2.e(1.6f), d);
        d.setStyle(Paint.Style.STROKE);
        d.setStrokeWidth(iLineDataSet.A());
        c.drawCircle(x, y, i_2.e(5.5f), d);
    }

    @Override
    protected void o(f_2 dataSet) {
        this.b.b();
        i4.g_2 transformer = i.e(dataSet.D0());
        g.a(i, dataSet);
        dataSet.D();
        // NaN means "not loaded yet". Only the first iteration reads all three window points from
        // the data set; later iterations get them by shifting the window at 371-377.
        float curX = Float.NaN;
        float prevX = Float.NaN;
        float prevPrevX = Float.NaN;
        float curY = Float.NaN;
        float prevPrevY = Float.NaN;
        float prevY = Float.NaN;
        // The loop covers indexes g.a through g.a + g.c inclusive, and it is skipped entirely when
        // g.c is below 1.
        if (g.c >= 1) {
            int index = g.a;
            while (true) {
                g4.c_2.a_2 bounds = g;
                if (index > bounds.c + bounds.a) {
                    break;
                }
                if (Float.isNaN(curX)) {
                    n_2 current = dataSet.N(index);
                    curX = current.g();
                    curY = current.d();
                }
                if (Float.isNaN(prevX)) {
                    // At index 0 there is no earlier entry, so the previous point repeats the
                    // current one. Likewise at index 1 or below, the point before the previous
                    // repeats the previous one.
                    if (index > 0) {
                        n_2 previous = dataSet.N(index - 1);
                        prevX = previous.g();
                        prevY = previous.d();
                    } else {
                        prevX = curX;
                        prevY = curY;
                    }
                }
                if (Float.isNaN(prevPrevX)) {
                    if (index > 1) {
                        n_2 beforePrevious = dataSet.N(index - 2);
                        prevPrevX = beforePrevious.g();
                        prevPrevY = beforePrevious.d();
                    } else {
                        prevPrevY = prevY;
                        prevPrevX = prevX;
                    }
                }
                float nextX;
                float nextY;
                // At the last entry the next point repeats the current one, so the second control
                // offset is built from current minus previous only.
                if (index < dataSet.F0() - 1) {
                    n_2 next = dataSet.N(index + 1);
                    nextX = next.g();
                    nextY = next.d();
                } else {
                    nextX = curX;
                    nextY = curY;
                }
                // The first visible point starts the path. Each later point adds one cubic segment
                // from the previous point.
                if (index == g.a) {
                    n.moveTo(curX, curY);
                } else {
                    // Worked example: prevPrev (0,0), prev (10,10), cur (20,30), next (30,20). The
                    // first control point is (10+3.2, 10+4.8) = (13.2, 14.8). The second is
                    // (20-3.2, 30-1.6) = (16.8, 28.4). Both lie within 10..20, so no clamping
                    // happens.
                    float firstControlX = (((curX - prevPrevX) * 0.16f) + prevX);
                    float firstControlY = (((curY - prevPrevY) * 0.16f) + prevY);
                    float secondControlX = (curX - ((nextX - prevX) * 0.16f));
                    float secondControlY = (curY - ((nextY - prevY) * 0.16f));
                    // keep the control points between the previous and the current x so the curve never runs backwards
                    if (firstControlX > curX) {
                        firstControlX = curX;
                    }
                    if (secondControlX > curX) {
                        secondControlX = curX;
                    }

                    float clampedFirstX;
                    if (firstControlX < prevX) {
                        clampedFirstX = prevX;
                    } else {
                        clampedFirstX = firstControlX;
                    }

                    float clampedSecondX;
                    if (secondControlX < prevX) {
                        clampedSecondX = prevX;
                    } else {
                        clampedSecondX = secondControlX;
                    }

                    // Only the x values of the control points are clamped. The y values are left
                    // as computed, so a segment can still rise above or dip below its end points.
                    n.cubicTo(clampedFirstX, firstControlY, clampedSecondX, secondControlY, curX, curY);
                }
                // The window shifts one step. The next point becomes the current one, so the next
                // iteration reads only its own next neighbour from the data set.
                index++;
                prevPrevX = prevX;
                prevPrevY = prevY;
                prevX = curX;
                prevY = curY;
                curX = nextX;
                curY = nextY;
            }
        }
        // o receives a copy of the path while it is still in the same coordinates used to build
        // it, before transformer.i is applied to n at 387.
        if (dataSet.P()) {
            this.o.reset();
            this.o.addPath(this.n);
            p(this.l, dataSet, this.o, transformer, g);
        }
        c.setColor(dataSet.H0());
        c.setStyle(Paint.Style.STROKE);
        transformer.i(n);
        this.l.drawPath(this.n, this.c);
        this.c.setPathEffect(null);
        // The path effect is cleared and the path reset, so the next data set starts with an empty
        // path and a plain stroke.
        this.n.reset();
    }
}
