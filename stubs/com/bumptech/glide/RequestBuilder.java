// Stand-in for Glide (com.github.bumptech.glide, not served by Maven Central): loads one image into an ImageView, off the main thread, with a placeholder and a scale type; obfuscated c = centerCrop, g = diskCacheStrategy, T = placeholder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The last image asked for each view: a late answer for an older one is dropped. */
    private static final Map<ImageView, String> pending = new WeakHashMap<>();

    private final Context context;
    private final Glide glide;
    private final Object model;
    private int placeholderId;
    private ImageView.ScaleType scaleType;

    RequestBuilder(Context context, Glide glide, Object model) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.glide = glide;
        this.model = model;
    }

    public RequestBuilder placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public RequestBuilder T(int resId) {
        return placeholder(resId);
    }

    public RequestBuilder fitCenter() {
        this.scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public RequestBuilder centerCrop() {
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public RequestBuilder c() {
        return centerCrop();
    }

    /** Disk caching is not kept by this stand-in: the strategy is accepted and not used. */
    public RequestBuilder g(Object diskCacheStrategy) {
        return this;
    }

    public void into(ImageView view) {
        // A null view returns silently, while Glide throws a NullPointerException.
        if (view == null) {
            return;
        }
        // Sets the view's scale type instead of transforming the bitmap as Glide's centerCrop and
        // fitCenter do, so the bitmap itself is never cropped.
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        pending.remove(view);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (model == null) {
            return;
        }
        String key = model.toString();
        Bitmap cached = glide.memoryCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        pending.put(view, key);
        executor.execute(() -> {
            Bitmap bitmap = decode();
            if (bitmap == null) {
                return;
            }
            glide.memoryCache.put(key, bitmap);
            mainHandler.post(() -> {
                if (key.equals(pending.get(view))) {
                    pending.remove(view);
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /**
     * Decodes the whole image at full size, while Glide downsamples it to the target view's size.
     */
    private Bitmap decode() {
        try {
            if (model instanceof File) {
                return BitmapFactory.decodeFile(((File) model).getAbsolutePath());
            }
            Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            if (scheme == null) {
                return BitmapFactory.decodeFile(model.toString());
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
