// Stand-in for Glide (com.github.bumptech.glide, not served by Maven Central): starts a request for an image source (drawable id, file, content/file Uri or http(s) address).
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    private final Context context;
    private final Glide glide;

    /**
     * Not tied to any lifecycle, so loads are never paused or cancelled when a screen stops.
     */
    RequestManager(Context context, Glide glide) {
        this.context = context;
        this.glide = glide;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, glide, model);
    }
}
