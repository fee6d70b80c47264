/*
 * Reads integer flags from a JSON string supplied by the inherited getJson and falls back to fixed
 * defaults when the string is empty, fails to parse or lacks the key. The count getters default to
 * 0. isNotBlocked defaults to true and returns false only when its key equals 1; isBlocked
 * defaults to false and returns true only when its key equals 1.
 */
package app.prefs;

import android.content.Context;

import org.json.JSONObject;

import prefs.AdsPrefs;
import strings.StringDecoder;

public class JsonFlagReader extends AdsPrefs {

    /**
     * Returns the stored integer, or 0 when the JSON is empty, the key is missing, or parsing or
     * int conversion throws.
     */
    public static int getRewardCount(Context context) {
        String jsonStr = getJson(context);
        if (jsonStr.equals("")) return 0;
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has(StringDecoder.decode("", ""))) {
                return json.getInt(StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same pattern as getRewardCount: the key's integer if present, else 0, including after any
     * caught parse error.
     */
    public static int getStreakDays(Context context) {
        String jsonStr = getJson(context);
        if (jsonStr.equals("")) return 0;
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has(StringDecoder.decode("", ""))) {
                return json.getInt(StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only a value of exactly 1 gives false; 0, 2 or a missing key all give true, and so does an
     * empty or unreadable string.
     */
    public static boolean isNotBlocked(Context context) {
        String jsonStr = getJson(context);
        if (jsonStr.equals("")) return true;
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has(StringDecoder.decode("", "")) && json.getInt(StringDecoder.decode("", "")) == 1) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A value that cannot be read as an int throws, is caught and yields false, the same as a
     * missing key or empty JSON.
     */
    public static boolean isBlocked(Context context) {
        String jsonStr = getJson(context);
        if (jsonStr.equals("")) return false;
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has(StringDecoder.decode("", "")) && json.getInt(StringDecoder.decode("", "")) == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
