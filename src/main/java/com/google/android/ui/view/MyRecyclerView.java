/*
 * A RecyclerView that decides for itself whether a move should be intercepted. It tracks one
 * pointer from its down event and passes the move to RecyclerView only once it exceeds the touch
 * slop along an axis the two layout manager flags allow. setScrollingTouchSlop keeps the local
 * slop in step with RecyclerView's. Children's requests to block interception are dropped, so this
 * check runs on every move.
 */
package com.google.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    /**
     * Position of the tracked pointer at its down event, rounded to whole pixels. Moves do not
     * update it, so distances are measured from the touch-down point.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * -1 means no pointer is tracked yet; findPointerIndex then gives a negative index and moves
     * are not intercepted.
     */
    private int activePointerId = -1;
    private int touchSlop;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Unknown constants return after the parent call without changing the local slop.
        switch (slopConstant) {
            default:
                return;
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10.6 becomes
                // 11.
                lastTouchX = (int) (ev.getX() + 0.5f);
                lastTouchY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger takes over tracking, so later moves are measured from where it
                // touched down.
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                lastTouchX = (int) (MotionEventCompat.getX(ev, pointerIndex) + 0.5f);
                lastTouchY = (int) (MotionEventCompat.getY(ev, pointerIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(ev, index) + 0.5f);

                // Once dragging, RecyclerView keeps handling the gesture without the slop test.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;

                    // Intercept only a move beyond the touch slop in a direction the layout manager can scroll
                    boolean startScroll = false;
                    final boolean canScrollHorizontal = getLayoutManager().u();
                    final boolean canScrollVertical = getLayoutManager().v();
                    // Take a slop of 8, dx 12 and dy 20 on a list with only the horizontal flag
                    // set. dx exceeds the slop but is smaller than dy, so the move is left to the
                    // child.
                    if (canScrollHorizontal
                            && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                        startScroll = true;
                    }
                    if (canScrollVertical
                            && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                        startScroll = true;
                    }
                    if (startScroll) {
                        return super.onInterceptTouchEvent(ev);
                    }
                    return false;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            default:
                break;
        }
        // Down, pointer-down and other actions still reach RecyclerView so its own touch state
        // stays current.
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Ignores requests from children to disallow touch interception.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept){
    }


}
