// Stand-in for Glide (com.github.bumptech.glide, not served by Maven Central): Glide.with(context) gives a RequestManager; get(context).clearMemory() empties the bitmap cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public final class Glide {
    private static Glide instance;

    final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private Glide() {
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context, get(context));
    }

    /**
     * Clears on any thread here, while real Glide throws when called off the main thread.
     */
    public void clearMemory() {
        memoryCache.evictAll();
    }
}
