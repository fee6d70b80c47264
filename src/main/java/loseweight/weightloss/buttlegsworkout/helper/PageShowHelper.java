/*
 * Placement-based hook for full-screen pages. tryShow always returns false, so callers go on
 * straight away and the callback is never called.
 */
package loseweight.weightloss.buttlegsworkout.helper;

import android.app.Activity;

import com.cylalor.thirtydaylib.callback.ShowCallback;

/**
 * Offers a full-screen promotion page over a screen, by placement. The app has no promotion pages
 * set up for any placement, so nothing is shown and the caller goes on at once.
 */
public final class PageShowHelper {

    private PageShowHelper() {
    }

    /** True when a page was shown (the callback then hears when it closes); false when none is there. */
    public static boolean tryShow(Activity activity, String placement, ShowCallback callback, Object extra) {
        // The arguments are not read; the result is false for any placement.
        return false;
    }
}
