// Stand-in for MPAndroidChart 3.x (com.github.mikephil, not served by Maven Central): MarkerView, a layout drawn next to the highlighted value.
package x3;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import i4.e_2;

/**
 * Inflates a layout at its unspecified natural size and draws it shifted to the given point plus a
 * zero offset. Unlike the library, which adjusts the offset to keep the marker inside the chart,
 * nothing here clamps it.
 */
public class h_2 extends RelativeLayout {

    public h_2(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public e_2 getOffset() {
        return new e_2(0.0f, 0.0f);
    }

    /** Updates the content for the highlighted entry. */
    public void b(y3.n_2 entry, a4.d_2 highlight) {
        measureAndLayout();
    }

    public void draw(Canvas canvas, float posX, float posY) {
        e_2 offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.c, posY + offset.d);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
