/*
 * A CoordinatorLayout that by default declines touch events reaching its own onTouchEvent, so they
 * are not consumed here. Calling setTouchPassThrough(false) restores normal handling.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SelectTounchCoordinatorLayout extends CoordinatorLayout {

    /**
     * Defaults to true, so own touch handling is off until the setter is called.
     */
    private boolean touchPassThrough = true;


    public SelectTounchCoordinatorLayout(Context context) {
        super(context);
    }

    public SelectTounchCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectTounchCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchPassThrough(boolean touchPassThrough) {
        this.touchPassThrough = touchPassThrough;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only this view's own handling is skipped; dispatch to children is not overridden.
        if (touchPassThrough) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
