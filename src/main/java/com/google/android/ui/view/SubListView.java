/*
 * A list row that inflates one of two item layouts depending on the theme, takes the theme's
 * selectable background, and finds the icon, title and subtitle views by id. bindData hands each
 * view to its binder. setIconSize makes the icon a square of the given size in dp.
 */
package com.google.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.FadeOutAction;
import res.SettingsHelper;

import binding.IconBinder;
import binding.TextBinder;

import util.BitmapUtils;
import util.ThemeManager;

public class SubListView extends RelativeLayout {

    private TextView titleView;
    private TextView subtitleView;
    private CoverView iconView;

    public SubListView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SubListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SubListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        int layoutResId = SettingsHelper.LIST_ITEM_LAYOUT;
        // Both layouts must hold a CoverView and two TextViews under the ids looked up in
        // findViews, or the casts there fail.
        if (ThemeManager.getInstance().useAlternateLayout(context)) {
            layoutResId = SettingsHelper.LIST_ITEM_LAYOUT_ALT;
        }
        LayoutInflater.from(context).inflate(layoutResId, this);
        findViews();
    }


    protected void findViews() {
        TypedValue outValue = new TypedValue();
        // The theme attribute is resolved to a resource id, then read back as a drawable through
        // obtainStyledAttributes.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        int[] attrs = new int[]{
                android.R.attr.selectableItemBackground};
        TypedArray arr = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attrs);
        Drawable drawable = arr.getDrawable(0);
        setBackground(drawable);

        iconView = (CoverView) findViewById(FadeOutAction.ICON_ID);
        titleView = (TextView) findViewById(FadeOutAction.TITLE_ID);
        subtitleView = (TextView) findViewById(FadeOutAction.SUBTITLE_ID);
    }

    public void bindData(IconBinder iconData,
                         TextBinder titleData,
                         TextBinder subtitleData) {
        // The title binder is required; a null subtitle or icon binder leaves that view as it was.
        titleData.bind(titleView);
        if (subtitleData != null) {
            subtitleData.bind(subtitleView);
        }
        if (iconData != null) {
            iconData.bind(iconView);
        }
    }

    public void setIconSize(int iconSize) {
        // Non-positive sizes are ignored. The cast below requires the icon's parent to be a
        // RelativeLayout.
        if (iconSize > 0
                && iconView != null) {
            LayoutParams params = (LayoutParams) iconView.getLayoutParams();
            params.width = BitmapUtils.dpToPx(getContext(), iconSize);
            params.height = BitmapUtils.dpToPx(getContext(), iconSize);
            iconView.setLayoutParams(params);
        }
    }

}
