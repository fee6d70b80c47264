/*
 * A ViewPager whose swiping can be switched off with setNoScroll. When it is off, the pager
 * neither intercepts nor handles touches, so it stays on its page and its children still receive
 * events.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SMViewPager extends ViewPager {
    /**
     * False by default, so the pager swipes normally.
     */
    private boolean noScroll = false;

    public SMViewPager(Context context) {
        super(context);
    }

    public SMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (noScroll) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            if (noScroll)
                return false;
            else
                return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
