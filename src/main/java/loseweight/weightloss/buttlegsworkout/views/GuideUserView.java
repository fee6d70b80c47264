/*
 * Being clickable in every constructor means this frame layout takes each touch that reaches it,
 * so views behind it get none.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The main screen's full-screen guide overlay (lw_activity_main). While shown it takes every
 * touch, so the screen below waits; the back key hides it.
 */
public class GuideUserView extends FrameLayout {

    public GuideUserView(Context context) {
        this(context, null);
    }

    public GuideUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable makes the view consume touch events even with no click listener set.
        setClickable(true);
    }
}
