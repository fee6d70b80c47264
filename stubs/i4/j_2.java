// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): ViewPortHandler: the content rectangle of the chart and its horizontal zoom/scroll.
package i4;

import android.graphics.RectF;

public class j_2 {
    final RectF content = new RectF();
    float chartWidth;
    float chartHeight;
    float scaleX = 1.0f;
    float transX = 0.0f;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        chartWidth = width;
        chartHeight = height;
        content.set(left, top, width - right, height - bottom);
        limitTrans();
    }

    public float h() {
        return content.left;
    }

    public float i() {
        return content.right;
    }

    public float j() {
        return content.top;
    }

    public float f() {
        return content.bottom;
    }

    public float r() {
        return content.width();
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    public void setScaleX(float scale) {
        scaleX = Math.max(1.0f, scale);
        limitTrans();
    }

    public void setTransX(float trans) {
        transX = trans;
        limitTrans();
    }

    public void reset() {
        scaleX = 1.0f;
        transX = 0.0f;
    }

    private void limitTrans() {
        float min = -content.width() * (scaleX - 1.0f);
        if (transX < min) {
            transX = min;
        }
        if (transX > 0.0f) {
            transX = 0.0f;
        }
    }
}
