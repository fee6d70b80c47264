// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): Utils (dp to pixel and text metrics).
package i4;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

public final class i_2 {
    private static float density = 1.0f;

    private i_2() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float e(float dp) {
        return dp * density;
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }
}
