// Stand-in for the vendor Explore library (explore.*, not served by Maven Central): turns a drawable resource into the image address a workout's cover holds.
package explore.util;

import android.content.ContentResolver;
import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String fromDrawable(Context context, int drawableId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + drawableId;
    }
}
