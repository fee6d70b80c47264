// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): LineChartRenderer: draws each data set (linear or cubic, with fill and circles) on a bitmap, then the highlights.
package g4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import c4.f_2;
import c4.h_2;

import i4.d_2;
import i4.g_2;

import y3.n_2;
import y3.p_2;

public class j_2 extends c_2 {
    protected b4.g_2 i;
    protected Path n = new Path();
    protected Path o = new Path();
    protected Canvas l;
    private Bitmap drawBitmap;

    public j_2(b4.g_2 chart, v3.a_2 animator, i4.j_2 viewPort) {
        super(animator, viewPort);
        this.i = chart;
        c.setStyle(Paint.Style.STROKE);
    }

    public void drawData(Canvas canvas) {
        int width = (int) viewPortHandler.getChartWidth();
        int height = (int) viewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (drawBitmap == null || drawBitmap.getWidth() != width || drawBitmap.getHeight() != height) {
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            l = new Canvas(drawBitmap);
        }
        drawBitmap.eraseColor(Color.TRANSPARENT);
        for (f_2 set : i.getLineData().getDataSets()) {
            if (set.F0() > 0) {
                drawDataSet(set);
            }
        }
        canvas.drawBitmap(drawBitmap, 0.0f, 0.0f, null);
    }

    protected void drawDataSet(f_2 dataSet) {
        c.setStrokeWidth(dataSet.getLineWidth());
        c.setPathEffect(null);
        if (dataSet.isCubic()) {
            o(dataSet);
        } else {
            drawLinear(dataSet);
        }
        // MPAndroidChart draws the circles later, in drawExtras, after every data set's line; this
        // stub draws them right after each set's own line.
        drawCircles(dataSet);
    }

    protected void drawLinear(f_2 dataSet) {
        g_2 transformer = i.e(dataSet.D0());
        g.a(i, dataSet);
        if (g.c < 0) {
            return;
        }
        n.reset();
        for (int index = g.a; index <= g.a + g.c; index++) {
            n_2 e = dataSet.N(index);
            if (index == g.a) {
                n.moveTo(e.g(), e.d() * b.b());
            } else {
                n.lineTo(e.g(), e.d() * b.b());
            }
        }
        if (dataSet.P()) {
            o.reset();
            o.addPath(n);
            p(l, dataSet, o, transformer, g);
        }
        c.setColor(dataSet.H0());
        c.setStyle(Paint.Style.STROKE);
        transformer.i(n);
        l.drawPath(n, c);
        n.reset();
    }

    /** Draws the line as a cubic curve; this stand-in draws straight segments unless a subclass draws the curve. */
    protected void o(f_2 dataSet) {
        drawLinear(dataSet);
    }

    /** Closes the line's path down to the bottom of the y range and fills it. */
    protected void p(Canvas canvas, f_2 dataSet, Path spline, g_2 transformer, a_2 bounds) {
        // MPAndroidChart takes the fill's bottom from the data set's fill formatter; this stub
        // always fills down to the chart's lowest y value.
        float fillMin = i.getYChartMin();
        spline.lineTo(dataSet.N(bounds.a + bounds.c).g(), fillMin);
        spline.lineTo(dataSet.N(bounds.a).g(), fillMin);
        spline.close();
        transformer.i(spline);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(spline);
            drawable.setBounds((int) viewPortHandler.h(), (int) viewPortHandler.j(),
                    (int) viewPortHandler.i(), (int) viewPortHandler.f());
            drawable.draw(canvas);
            canvas.restore();
        } else {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(dataSet.H0());
            fill.setAlpha(85);
            canvas.drawPath(spline, fill);
        }
    }

    protected void drawCircles(f_2 dataSet) {
        if (!dataSet.isDrawCircles() || g.c < 0) {
            return;
        }
        g_2 transformer = i.e(dataSet.D0());
        float radius = i4.i_2.e(dataSet.getCircleRadius());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        for (int index = g.a; index <= g.a + g.c; index++) {
            n_2 e = dataSet.N(index);
            float[] pts = {e.g(), e.d() * b.b()};
            transformer.k(pts);
            paint.setColor(dataSet.getCircleColor());
            l.drawCircle(pts[0], pts[1], radius, paint);
            if (dataSet instanceof p_2 && ((p_2) dataSet).isDrawCircleHole()) {
                // This stub always makes the hole white and half the circle radius; MPAndroidChart
                // uses the data set's hole color and hole radius.
                paint.setColor(Color.WHITE);
                l.drawCircle(pts[0], pts[1], radius / 2.0f, paint);
            }
        }
    }

    /** Draws the y value above each visible entry of the data sets that show their values. */
    public void drawValues(Canvas canvas) {
        for (f_2 set : i.getLineData().getDataSets()) {
            if (!(set instanceof p_2) || !((p_2) set).isDrawValues() || ((p_2) set).getValueTextSize() <= 0.0f) {
                continue;
            }
            p_2 dataSet = (p_2) set;
            g.a(i, dataSet);
            valuePaint.setColor(dataSet.getValueTextColor());
            valuePaint.setTextSize(i4.i_2.e(dataSet.getValueTextSize()));
            g_2 transformer = i.e(dataSet.D0());
            for (int index = g.a; index <= g.a + g.c; index++) {
                n_2 e = dataSet.N(index);
                float[] pts = {e.g(), e.d() * b.b()};
                transformer.k(pts);
                // Prints the raw y value; MPAndroidChart formats it with the data set's value
                // formatter and skips values when too many entries are visible.
                canvas.drawText(String.valueOf(e.d()), pts[0], pts[1] - i4.i_2.e(5.0f), valuePaint);
            }
        }
    }

    /** Draws the highlighted values and stores where they were drawn. */
    public void d(Canvas canvas, a4.d_2[] highlights) {
        for (a4.d_2 highlight : highlights) {
            f_2 set = i.getLineData().e(highlight.d());
            if (set == null || !set.K0()) {
                continue;
            }
            n_2 e = set.s(highlight.h(), highlight.j());
            if (!h(e, set)) {
                continue;
            }
            d_2 pix = i.e(set.D0()).e(e.g(), e.d() * b.b());
            highlight.m((float) pix.c, (float) pix.d);
            j(canvas, (float) pix.c, (float) pix.d, set);
        }
    }

    /** Draws the vertical and horizontal lines through a highlighted point. */
    protected void j(Canvas canvas, float x, float y, h_2 set) {
        d.setColor(set.A0());
        d.setStrokeWidth(set.A());
        // This stub always draws both lines; MPAndroidChart draws each one only when the data set
        // enables that highlight indicator.
        canvas.drawLine(x, viewPortHandler.j(), x, viewPortHandler.f(), d);
        canvas.drawLine(viewPortHandler.h(), y, viewPortHandler.i(), y, d);
    }

    protected boolean h(n_2 e, f_2 set) {
        if (e == null) {
            return false;
        }
        int index = set.getEntryIndex(e.g());
        return index >= 0 && index < set.F0() * b.a();
    }
}
