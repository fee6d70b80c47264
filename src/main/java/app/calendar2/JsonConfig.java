/*
 * Lazily parses a JSON string and reports whether the entry for an id is non-empty, falling back
 * to whether the passed value is non-empty.
 */
package app.calendar2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class JsonConfig {
    private static String configSource = StringDecoder.decode("", "");

    private static JSONObject configJson;

    public static boolean hasConfigEntry(int id, String value) {
        // A failed parse leaves configJson null, so later calls try the parse again.
        if (configJson == null) {
            try {
                configJson = new JSONObject(configSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (configJson == null)
            return !TextUtils.isEmpty(value);

        // An id of 12 is looked up as the key "12".
        if (!TextUtils.isEmpty(configJson.optString(id + "")))
            return true;

        return !TextUtils.isEmpty(value);
    }
}
