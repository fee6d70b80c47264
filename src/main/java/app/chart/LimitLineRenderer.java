/*
 * Renders an axis whose labels get an anchor and baseline chosen by h.W(). It draws the axis line
 * along the matching edge. In the final else position mode it also draws a list of ChartLabel
 * texts. Callers add labels by changing the list that getLimitLines returns. drawLimitLabels
 * converts each label's value to a pixel x with c.k and thins crowded labels by a step. It draws
 * only texts that fall within the a_5.h() to a_5.i() range.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import g4.q_2;

import i4.g_2;
import i4.j_2;

import java.util.ArrayList;
import java.util.List;

import x3.i_2;

/**
 * Axis renderer that can additionally draw text labels at given positions along the axis.
 */
public class LimitLineRenderer extends q_2 {

    /**
     * getLimitLines returns this same list, so changes made to it take effect on the next draw.
     */
    private List<ChartLabel> limitLines = new ArrayList();

    /**
     * A separate paint is used so that styling the extra labels does not change the paints e and f
     * used for the axis.
     */
    private Paint labelPaint = new Paint();

    public LimitLineRenderer(j_2 viewPort, i_2 axis, g_2 transformer) {
        super(viewPort, axis, transformer);

        this.labelPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Draws the axis labels; in the remaining position mode the extra labels are drawn as well.
     */
    @Override
    public void i(Canvas canvas) {
        // Nothing is drawn unless both h.f() and h.D() are true.
        if (!h.f() || !h.D())
            return;

        float yOffset = h.e();
        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());
        // The anchor obtained from i4.e_2.c is handed to i4.e_2.f once g has finished with it, at
        // 463.
        i4.e_2 anchor = i4.e_2.c(0.0f, 0.0f);
        float labelY;
        if (h.W() == i_2.a_2.a) {
            anchor.c = 0.5f;
            anchor.d = 1.0f;
            labelY = a_5.j() - yOffset;
        } else if (h.W() == i_2.a_2.d) {
            anchor.c = 0.5f;
            anchor.d = 1.0f;
            labelY = a_5.j() + yOffset + h.M;
        } else if (h.W() == i_2.a_2.b) {
            anchor.c = 0.5f;
            anchor.d = 0.0f;
            labelY = a_5.f() + yOffset;
        } else if (h.W() == i_2.a_2.e) {
            anchor.c = 0.5f;
            anchor.d = 0.0f;
            labelY = a_5.f() - yOffset - h.M;
        } else {
            // In this mode the extra labels are drawn first. The anchor values set here are
            // overwritten at 458-459 before g uses them.
            anchor.c = 0.5f;
            anchor.d = 1.0f;
            drawLimitLabels(canvas);
            anchor.c = 0.5f;
            anchor.d = 0.0f;
            // The baseline is raised by 5 units over the a_5.f() + yOffset used in the b mode.
            labelY = a_5.f() + yOffset - 5.0f;
        }
        g(canvas, labelY, anchor);
        i4.e_2.f(anchor);
    }

    @Override
    public void j(Canvas c) {
        if (!h.A() || !h.f())
            return;

        f.setColor(h.n());
        f.setStrokeWidth(h.p());
        f.setPathEffect(h.o());
        // Positions a and d draw the line at a_5.j(). Positions b, e and c draw it at a_5.f().
        if (h.W() == i_2.a_2.a ||
                h.W() == i_2.a_2.d) {
            c.drawLine(a_5.h(), a_5.j(), a_5.i(), a_5.j(), f);
        }

        if (h.W() == i_2.a_2.b ||
                h.W() == i_2.a_2.e ||
                h.W() == i_2.a_2.c) {
            c.drawLine(a_5.h(), a_5.f(), a_5.i(), a_5.f(), f);
        }

    }


    public List<ChartLabel> getLimitLines() {
        return limitLines;
    }

    public void drawLimitLabels(Canvas canvas) {
        List<ChartLabel> limitLines = getLimitLines();
        // A null or empty list draws nothing.
        if (limitLines == null || limitLines.size() <= 0) {
            return;
        }
        float[] stepArray = new float[4];
        // Worked example: a density of 250 gives step (int)(2.5 + 1) = 3, so labels 0, 3, 6 and so
        // on are drawn. Any density of 100 or less keeps step at 1, so every label is drawn.
        float density = b.I / a_5.r();
        // skip labels when there are too many per pixel of content width
        int step = 1;
        if (density > 100) {
            step = (int) (density / 100 + 1);
        }
        for (int i = 0; i < limitLines.size(); i += step) {
            ChartLabel chartLabel = limitLines.get(i);

            // Indexes 0 and 2 hold the value's x and are converted in place by c.k. Only index 0
            // is read afterwards, as the text x.
            stepArray[0] = chartLabel.getValue();
            stepArray[2] = chartLabel.getValue();
            c.k(stepArray);
            stepArray[1] = a_5.j();
            stepArray[3] = a_5.f();

            labelPaint.setStyle(Paint.Style.STROKE);
            labelPaint.setColor(chartLabel.getColor());
            labelPaint.setStrokeWidth(0.5f);
            String label = chartLabel.getLabel();
            // A null or empty label leaves the entry without text.
            if (label != null && !label.equals("")) {
                labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                labelPaint.setPathEffect(null);
                labelPaint.setColor(chartLabel.getTextColor());
                // The text size 12 and the padding 5 both pass through i4.i_2.e before use. The
                // text sits 5 of those units above a_5.j().
                labelPaint.setTextSize(i4.i_2.e(12));
                labelPaint.setAntiAlias(true);
                float labelPadding = i4.i_2.e(3 + 2);
                float x = stepArray[0];
                float y = a_5.j() - labelPadding;

                // A label is drawn only when its x lies in the half-open range [a_5.h(), a_5.i()).
                if (x >= a_5.h() && x < a_5.i()) {
                    canvas.drawText(label, x, y, labelPaint);
                }
            }

        }
    }
}
