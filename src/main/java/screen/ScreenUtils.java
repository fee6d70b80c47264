/*
 * Static helpers that wrap the thirtydaylib window and density utilities and the platform's
 * DisplayMetrics, used by screens to set up the status bar and to size or pad views. Each method
 * returns quietly, or gives 0, on a null argument, except dpToPx, which passes its context
 * straight on. Nothing is kept between calls.
 */
package screen;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.cylalor.thirtydaylib.utils.DensityUtils;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

/**
 * Screen helpers: status bar set-up, dp to px, the screen size, and view paddings.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** A transparent status bar with dark icons, the content drawn behind it. */
    public static void initStatusBar(Activity activity) {
        if (activity == null) return;
        WindowStatusBarUtil.setTranslucentStatusBar(activity);
    }

    /** Lays the content out behind a transparent status bar; light selects dark status-bar icons. */
    public static void setLayoutFlag(Activity activity, boolean light) {
        if (activity == null) return;
        WindowStatusBarUtil.setTransparentStatusBar(activity, light);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // A null context gives 0 rather than throwing. The metrics are the display's current ones
        // in pixels, so after a rotation width and height trade places.
        if (context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        view.setPadding(left, top, right, bottom);
    }

    /** Sets a view's start, top, end and bottom margins (when its layout params have margins). */
    public static void setMargins(View view, int start, int top, int end, int bottom) {
        // Only layout params that carry margins can be changed; with any other params, or none,
        // the call does nothing. Start and end follow the layout direction, so in a right-to-left
        // layout start is the right side.
        if (view == null || !(view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams)) return;
        android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMarginStart(start);
        lp.topMargin = top;
        lp.setMarginEnd(end);
        lp.bottomMargin = bottom;
        // Setting the params back makes the view request a new layout, so the changed margins take
        // effect.
        view.setLayoutParams(lp);
    }
}
