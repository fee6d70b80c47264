/*
 * A tip row that shows a ModuleParams entry: its title, an image loaded from its body with Glide,
 * and a like button. Tapping the row reports the entry's status to the listener. Tapping the like
 * button flips the entry's count between 1 and 0, reports the new state and updates the button.
 * setData must run before any tap, since both click handlers read the stored entry.
 */
package com.google.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.ui.view.like.LikeButton;

import cache.DrawableUtils;

import res.FadeOutAction;
import res.SettingsHelper;

import binding.TextFormatter;

import util.ThemeManager;

import app.workout.ModuleParams;

import res.ImageAssets;

public class SubTipView extends RelativeLayout {

    /**
     * The caller's object itself, so like toggles write the new count back into it.
     */
    private ModuleParams data;
    private TextView titleView;
    private ImageView iconView;
    private LikeButton likeButton;
    /**
     * Optional; with none set, a like tap still flips the count and the button.
     */
    private OnSubTipClickListener listener;

    public SubTipView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SubTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SubTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        int layoutResId = SettingsHelper.TIP_ITEM_LAYOUT;
        if (ThemeManager.getInstance().useAlternateLayout(context)) {
            layoutResId = SettingsHelper.TIP_ITEM_LAYOUT_ALT;
        }
        LayoutInflater.from(context).inflate(layoutResId, this);
        initViews();
    }


    protected void initViews() {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        int[] attrs = new int[]{
                android.R.attr.selectableItemBackground};
        TypedArray arr = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attrs);
        Drawable drawable = arr.getDrawable(0);
        setBackground(drawable);

        iconView = (ImageView) findViewById(FadeOutAction.ICON_ID);
        titleView = (TextView) findViewById(FadeOutAction.TITLE_ID);
        // The like button is used below without a null check, so both layouts must contain it.
        likeButton = (LikeButton) findViewById(FadeOutAction.LIKE_BUTTON_ID);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(data.status);
                }
            }
        });

        likeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a count of exactly 1 counts as liked; any other value, such as 3, moves to
                // liked and reports 1.
                if (data.count == 1) {
                    data.count = 0;
                    if (listener != null) {
                        // 2 is reported when moving to unliked, 1 when moving to liked.
                        listener.onLiked(data.status, 2);
                    }
                } else {
                    data.count = 1;
                    if (listener != null) {
                        listener.onLiked(data.status, 1);
                    }
                }
                // Set after the count changes so the button shows the new state; setData passes
                // false in the same slot.
                likeButton.setLiked(data.count == 1, true);
            }

        });
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setData(ModuleParams params) {
        data = params;
        TextFormatter
                .of(data.title).bind(titleView);
        likeButton.setLiked(params.count == 1, false);
        // params.body is the image source. Before loading into iconView, the builder is given
        // DrawableUtils.CACHE_STRATEGY and ImageAssets.PLACEHOLDER_IMAGE, with casts keeping the
        // chain typed as RequestBuilder.
        RequestBuilder builder = (RequestBuilder) Glide.with(getContext())
                .load(params.body)
                .g(DrawableUtils.CACHE_STRATEGY);
        ((RequestBuilder) ((RequestBuilder) builder.T(ImageAssets.PLACEHOLDER_IMAGE))
                .c()).into(iconView);
    }

    public interface OnSubTipClickListener {

        void onClick(int status);

        /**
         * like carries 1 or 2 as sent by the like button handler.
         */
        void onLiked(int status, int like);
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOnSubTipClickListener(OnSubTipClickListener listener) {
        this.listener = listener;
    }

}
