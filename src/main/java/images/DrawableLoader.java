/*
 * Builds an android.resource address from the app's package name and a drawable id, so a local
 * drawable can go wherever an image url string is taken.
 */
package images;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Turns a drawable resource into an image address ("android.resource://package/id") that the image
 * loader and the workout cards take like any other image url.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    /** The address of the drawable, or "" without a context or for an unset id (-1 / 0). */
    public static String load(Context context, int resId) {
        if (context == null || resId == -1 || resId == 0) {
            return "";
        }
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}
