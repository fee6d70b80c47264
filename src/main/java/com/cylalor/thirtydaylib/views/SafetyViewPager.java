/*
 * Wraps ViewPager so that an exception while choosing child drawing order is printed, and the
 * pager falls back to drawing children in plain index order.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 防止ViewPager方法Exception
 */
public class SafetyViewPager extends ViewPager {
    public SafetyViewPager(Context context) {
        super(context);
    }

    public SafetyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        try {
            return super.getChildDrawingOrder(childCount, index);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning the index unchanged draws child i in slot i.
            return index;
        }
    }
}
