/*
 * Axis renderer that draws every second label at one shared x, taking each y from the positions
 * array plus an offset.
 */
package app.chart;

import android.graphics.Canvas;

import g4.t_2;

import i4.g_2;
import i4.j_2;

public class XAxisLabelRenderer extends t_2 {

    public XAxisLabelRenderer(j_2 viewPort, x3.j_2 axis, g_2 transformer) {
        super(viewPort, axis, transformer);
    }


    /**
     * Draws every second label of the axis at the given x-position.
     */
    @Override
    protected void d(Canvas canvas, float x, float[] positions, float offset) {
        // Worked example: with h.n = 5 and both h.f0() and h.g0() true, indexes 0, 2 and 4 are
        // drawn. With both false, indexes 1 and 3 are drawn, since end is 4.
        int index = !h.f0() ? 1 : 0;
        int end = h.g0() ? h.n : h.n - 1;
        while (index < end) {
            // positions holds pairs, so (index * 2) + 1 selects the second value of the label's
            // pair.
            canvas.drawText(h.q(index), x, positions[(index * 2) + 1] + offset, e);
            index += 2;
        }

    }

}
