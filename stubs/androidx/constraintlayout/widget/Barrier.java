// Stand-in for androidx.constraintlayout (not served by Maven Central): Barrier, kept as an invisible zero-size view (its edge is not solved).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Barrier extends View {
    public Barrier(Context context) {
        this(context, null);
    }

    public Barrier(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Barrier(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // app:barrierDirection and the referenced ids go unread here, so siblings constrained to a
        // Barrier meet its own zero-size box and not the edge of the referenced views.
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
