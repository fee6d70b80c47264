/*
 * A NestedScrollView that, when resized, clears a focused descendant whose parent chain does not
 * lead back to this view. It logs any exception instead of letting it propagate.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import analytics.Analytics;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            View findFocus = findFocus();
            if (findFocus != null) {
                ViewParent parent = findFocus.getParent();
                // Walks up until it reaches this view or a parent that is not a View, such as the
                // top of the window's hierarchy.
                while (parent != null && parent instanceof View && parent != this) {
                    parent = parent.getParent();
                }

                if (parent != this) {
                    findFocus.clearFocus();
                }
            }
            // If the focus handling throws, this call is skipped as well.
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            Analytics.getInstance().logException(getContext(), e);
            e.printStackTrace();
        }
    }
}
