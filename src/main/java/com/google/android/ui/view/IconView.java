/*
 * Same card as CoverView, but the image is added after the gradient view, so the image draws on
 * top of the gradient.
 */
package com.google.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class IconView extends CoverView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addChildViews(Context context) {
        addGradientView(context);
        addRadiusImage(context);
    }

}
