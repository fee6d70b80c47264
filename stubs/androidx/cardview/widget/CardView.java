// Stand-in for androidx.cardview (not served by Maven Central): CardView as a FrameLayout with a rounded, colored, elevated background that clips its children to the rounded outline.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final GradientDrawable background = new GradientDrawable();
    private float radius;
    private boolean preventCornerOverlap = true;
    private boolean useCompatPadding;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is always white here, whereas CardView takes its default background color
        // from the theme.
        int color = Color.WHITE;
        float density = context.getResources().getDisplayMetrics().density;
        radius = 2 * density;
        float elevation = 2 * density;
        if (attrs != null) {
            int colorRes = attrs.getAttributeResourceValue(APP_NS, "cardBackgroundColor", 0);
            String colorValue = attrs.getAttributeValue(APP_NS, "cardBackgroundColor");
            if (colorRes != 0) {
                color = context.getResources().getColor(colorRes, context.getTheme());
            } else if (colorValue != null) {
                color = attrs.getAttributeUnsignedIntValue(APP_NS, "cardBackgroundColor", color);
            }
            radius = dimen(context, attrs, "cardCornerRadius", radius);
            elevation = dimen(context, attrs, "cardElevation", elevation);
            useCompatPadding = attrs.getAttributeBooleanValue(APP_NS, "cardUseCompatPadding", false);
            preventCornerOverlap = attrs.getAttributeBooleanValue(APP_NS, "cardPreventCornerOverlap", true);
        }
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
        setClipToOutline(true);
        setElevation(elevation);
    }

    private static float dimen(Context c, AttributeSet attrs, String name, float fallback) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) {
            return c.getResources().getDimension(res);
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return fallback;
        }
        float density = c.getResources().getDisplayMetrics().density;
        try {
            if (value.endsWith("dip")) return Float.parseFloat(value.substring(0, value.length() - 3)) * density;
            if (value.endsWith("dp")) return Float.parseFloat(value.substring(0, value.length() - 2)) * density;
            if (value.endsWith("px")) return Float.parseFloat(value.substring(0, value.length() - 2));
            return Float.parseFloat(value);
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        background.setCornerRadius(radius);
        invalidateOutline();
    }

    public float getRadius() {
        return radius;
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /**
     * The value is only recorded, whereas CardView adds inner padding below API 21 so that the
     * content clears the rounded corners.
     */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        this.preventCornerOverlap = preventCornerOverlap;
    }

    /**
     * The value is only recorded and padding never changes, whereas CardView pads the content so
     * that the shadow fits on API 21 and later.
     */
    public void setUseCompatPadding(boolean useCompatPadding) {
        this.useCompatPadding = useCompatPadding;
    }

}
