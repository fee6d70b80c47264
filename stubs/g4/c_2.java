// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): BarLineScatterCandleBubbleRenderer: the shared paints of a data renderer and the visible index range (a_2 = XBounds).
package g4;

import android.graphics.Color;
import android.graphics.Paint;

import c4.f_2;

import i4.j_2;

public abstract class c_2 {
    protected v3.a_2 b;
    protected Paint c;
    protected Paint d;
    protected Paint valuePaint;
    protected j_2 viewPortHandler;
    protected a_2 g = new a_2();

    public c_2(v3.a_2 animator, j_2 viewPort) {
        this.b = animator;
        this.viewPortHandler = viewPort;
        c = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.setStyle(Paint.Style.FILL);
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.STROKE);
        d.setStrokeWidth(2.0f);
        d.setColor(Color.rgb(255, 187, 115));
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The range of entry indices that lies in the visible x range. */
    public static class a_2 {
        public int a;
        public int b;
        public int c;

        public void a(b4.g_2 chart, f_2 dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int count = dataSet.F0();
            int min = 0;
            while (min < count - 1 && dataSet.N(min + 1).g() < low) {
                min++;
            }
            int max = count - 1;
            while (max > 0 && dataSet.N(max - 1).g() > high) {
                max--;
            }
            a = min;
            b = Math.max(min, max);
            // MPAndroidChart's XBounds scales this range by the animator's x phase; this stub
            // always takes the full visible span.
            c = count == 0 ? -1 : b - a;
        }
    }
}
