/*
 * One shared LruCache of bitmaps keyed by string, created lazily by init and sized in kilobytes.
 */
package imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory image cache, sized at the main screen's start to an eighth of the
 * process's memory class.
 */
public final class ImageCacheManager {

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private LruCache<String, Bitmap> cache;

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Later calls and null contexts leave the cache as it is, so only the first successful
        // init sets the size.
        if (cache != null || context == null) return;
        int memoryClassMb = 32;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getMemoryClass() > 0) memoryClassMb = am.getMemoryClass();
        // An eighth of the memory class in KB: 256 MB gives 256*1024/8 = 32768 KB, and the 32 MB
        // fallback gives 4096 KB.
        int maxKb = memoryClassMb * 1024 / 8;
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measures entries in KB to match the budget's unit; a bitmap under 1024 bytes
                // counts as 0.
                return value.getByteCount() / 1024;
            }
        };
    }
}
