/*
 * Adds one step before MyRecyclerView's interception logic. When a touch arrives while the list is
 * still settling, it calls z1() first, then returns the parent's decision unchanged.
 */
package com.google.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollRecyclerView extends MyRecyclerView {

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getScrollState() == SCROLL_STATE_SETTLING) {
            z1();
        }
        return super.onInterceptTouchEvent(event);
    }

}
