/*
 * Inflates a settings row into itself, choosing the RTL or LTR layout through AppContext, then
 * applies title, description, colours, icon and divider visibility from styled attributes. All
 * three constructors funnel into initAttributes. Every view lookup is null-checked, so a layout
 * lacking one of the ids just skips that step. The description is hidden whenever its text is null
 * or empty, both at inflation and in setDesText.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;
import common.StyleableIds;


import locale.AppContext;

public final class SettingItemView extends ConstraintLayout {
    private View divider;
    private TextView titleView;
    private TextView desView;
    private ImageView iconView;

    public SettingItemView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with attachToRoot true puts the row's views directly under this layout, which
        // is why the findViewById calls below can reach them.
        int layoutResId = AppContext.isRtl(context) ? R.layout.view_setting_item_rtl : R.layout.view_setting_item;
        LayoutInflater.from(context).inflate(layoutResId, this, true);

        // Indices 0 to 3, 5 and 6 are positions in StyleableIds.SettingItemView. When a colour
        // attribute is absent, the fallback comes from a decoded string parsed by
        // Color.parseColor.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.SettingItemView);
        String title = attributes.getString(5);
        int titleColor = attributes.getColor(6, Color.parseColor(StringDecoder.decode("", "")));
        String desText = attributes.getString(1);
        int desColor = attributes.getColor(2, Color.parseColor(StringDecoder.decode("", "")));
        Drawable iconDrawable = attributes.getDrawable(0);
        // The divider is hidden unless the attribute at index 3 is true.
        boolean showDivider = attributes.getBoolean(3, false);

        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.desView = (TextView) findViewById(R.id.des_tv);
        this.divider = findViewById(R.id.divider);

        ImageView iconView = (ImageView) findViewById(R.id.iv_icon);
        this.iconView = iconView;
        if (iconView != null) {
            iconView.setImageDrawable(iconDrawable);
        }

        // An empty or missing title keeps whatever text the layout defines, but the title colour
        // is still applied below.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        TextView titleView = this.titleView;
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }

        // A missing or empty description sets GONE rather than INVISIBLE, so the row takes no
        // space for it.
        if (!TextUtils.isEmpty(desText)) {
            TextView desView = this.desView;
            if (desView != null) {
                desView.setText(desText);
            }
            desView = this.desView;
            if (desView != null) {
                desView.setVisibility(View.VISIBLE);
            }
        } else {
            desView = this.desView;
            if (desView != null) {
                desView.setVisibility(View.GONE);
            }
        }

        desView = this.desView;
        if (desView != null) {
            desView.setTextColor(desColor);
        }

        if (showDivider) {
            View dividerView = this.divider;
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            View dividerView = this.divider;
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }

        // On tablet layouts the title size is replaced by the sp_16 dimension. getDimension
        // already returns pixels, hence COMPLEX_UNIT_PX.
        if (AppContext.isTabletLayout(context)) {
            TextView titleSizeView = this.titleView;
            if (titleSizeView != null) {
                titleSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
            }
        }
    }

    /**
     * Follows the same rule as inflation: null or empty text hides the description; otherwise the
     * text is set and the view shown. It does nothing if the layout had no des_tv.
     */
    public final void setDesText(String text) {
        if (TextUtils.isEmpty(text)) {
            if (desView == null) {
                return;
            }
            desView.setVisibility(View.GONE);
            return;
        }
        TextView textView = desView;
        if (textView != null) {
            textView.setText(text);
        }
        if (desView == null) {
            return;
        }
        desView.setVisibility(View.VISIBLE);
    }
}
