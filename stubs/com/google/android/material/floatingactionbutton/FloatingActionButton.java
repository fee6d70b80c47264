// Stand-in for Material Components (not served by Maven Central): FloatingActionButton as an elevated ImageButton on a round background.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null || attrs == null
                || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            int tint = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "backgroundTint", 0);
            // Without a backgroundTint the fill is a fixed colour here, where the Material button
            // takes it from the theme's secondary colour.
            circle.setColor(tint != 0 ? context.getResources().getColor(tint, context.getTheme()) : Color.parseColor("#FF4081"));
            setBackground(circle);
        }
        setElevation(6 * context.getResources().getDisplayMetrics().density);
        setScaleType(ScaleType.CENTER);
    }
}
