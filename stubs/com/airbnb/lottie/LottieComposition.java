// Stand-in for com.airbnb.lottie (Lottie, not served by Maven Central): LottieComposition, the parsed header of a Lottie JSON file (size, frame rate, in/out frames), from which the playing time follows, and the embedded ("data:") images of its image layers.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LottieComposition {

    private final Rect bounds;
    private final float frameRate;
    private final float startFrame;
    private final float endFrame;
    private final JSONObject json;
    private final Map<String, Bitmap> images = new HashMap<>();

    LottieComposition(JSONObject json) {
        this.json = json;
        this.bounds = new Rect(0, 0, json.optInt("w", 0), json.optInt("h", 0));
        this.frameRate = (float) json.optDouble("fr", 30.0);
        this.startFrame = (float) json.optDouble("ip", 0.0);
        this.endFrame = (float) json.optDouble("op", 0.0);
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    /** Playing time in ms. */
    public float getDuration() {
        if (frameRate <= 0f) {
            return 0f;
        }
        return (endFrame - startFrame) / frameRate * 1000f;
    }

    JSONObject getJson() {
        return json;
    }

    /** The embedded image of the image layer (ty 2) shown at this progress (0..1), or null. */
    Bitmap getImage(float progress) {
        // Only top-level image layers are checked, the first whose in/out frames cover the frame
        // wins, and it is drawn without transforms, unlike Lottie, which composites every layer;
        // ip 0, op 60, progress 0.5 gives frame 30.
        float frame = startFrame + (endFrame - startFrame) * progress;
        JSONArray layers = json.optJSONArray("layers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject layer = layers.optJSONObject(i);
            if (layer != null && layer.optInt("ty") == 2
                    && frame >= layer.optDouble("ip", startFrame) && frame < layer.optDouble("op", endFrame)) {
                return decodeImage(layer.optString("refId"));
            }
        }
        return null;
    }

    private Bitmap decodeImage(String id) {
        if (images.containsKey(id)) {
            return images.get(id);
        }
        Bitmap image = null;
        JSONArray assets = json.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            String path = asset == null ? "" : asset.optString("p");
            // Only images embedded as data URIs are decoded, while Lottie also loads file images
            // through the image assets folder or an ImageAssetDelegate.
            if (id.equals(asset == null ? null : asset.optString("id")) && path.startsWith("data:")) {
                byte[] bytes = Base64.decode(path.substring(path.indexOf(',') + 1), Base64.DEFAULT);
                image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        images.put(id, image);
        return image;
    }

    static LottieComposition fromJson(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            return new LottieComposition(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    static LottieComposition fromAsset(Context context, String fileName) {
        if (context == null || fileName == null || fileName.length() == 0) {
            return null;
        }
        try {
            return fromJson(readStream(context.getAssets().open(fileName)));
        } catch (IOException e) {
            return null;
        }
    }

    public static class Factory {
        private Factory() {
        }

        /** Loads and parses an asset on the calling thread; null when it is missing or not JSON. */
        @Deprecated
        public static LottieComposition fromFileSync(Context context, String fileName) {
            return fromAsset(context, fileName);
        }

        @Deprecated
        public static LottieComposition fromJsonSync(String json) {
            return fromJson(json);
        }
    }
}
