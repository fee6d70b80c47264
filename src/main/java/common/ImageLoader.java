/*
 * Turns an image address into a Request whose into() puts it in an ImageView. Only
 * android.resource, file and content addresses are set, since ImageView can open these itself. Any
 * other scheme, a null view or an empty address leaves the view as it was.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Shows an image given by address in an ImageView: resource ("android.resource://"), file and
 * content addresses are set directly; other addresses are left to the view's current image.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Request load(Context context, String url) {
        return new Request(url);
    }

    /** A drawable resource as an image to show. */
    public static Request load(Context context, int resId) {
        return new Request(images.DrawableLoader.load(context, resId));
    }

    /** One image to show. */
    public static final class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void into(ImageView view) {
            if (view == null || TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("android.resource".equals(scheme) || "file".equals(scheme) || "content".equals(scheme)) {
                view.setImageURI(uri);
            }
        }
    }
}
