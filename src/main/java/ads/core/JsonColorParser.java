/*
 * Reads a color string from a JSON field and converts it with Color.parseColor, falling back to a
 * default.
 */
package ads.core;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

public class JsonColorParser {
    public static int optColor(JSONObject jo, String key, int defaultValue) {
        String text = jo.optString(key);
        // A missing or empty key skips parsing; a malformed color is logged and also yields
        // defaultValue.
        if (!TextUtils.isEmpty(text)) {
            try {
                return Color.parseColor(text);
            } catch (Throwable e) {
                Logger.log("JsonParser: Error parsing color " + text);
            }
        }
        return defaultValue;
    }
}
