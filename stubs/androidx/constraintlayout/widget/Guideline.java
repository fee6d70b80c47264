// Stand-in for androidx.constraintlayout (not served by Maven Central): Guideline, an invisible line at a fixed offset or percent of its ConstraintLayout that children can be constrained to.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    static final int HORIZONTAL = 0;
    static final int VERTICAL = 1;

    int orientation = VERTICAL;

    public Guideline(Context context) {
        this(context, null);
    }

    public Guideline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Guideline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set INVISIBLE here, while the library's Guideline sets itself GONE, so code that skips
        // GONE children still visits this one.
        super.setVisibility(View.INVISIBLE);
        if (attrs != null) {
            orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL);
        }
    }

    @Override
    public void setVisibility(int visibility) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
