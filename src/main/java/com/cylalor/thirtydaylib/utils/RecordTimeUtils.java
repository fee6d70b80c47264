/*
 * Persists two preference-backed JSON objects keyed by decimal ids: per-id timestamps and per-id
 * ActionRecord entries. Timestamps are loaded into a static map on the first getRecordTimes call
 * and after that change only through saveTime, which writes the whole map back. needsRefresh reads
 * that map and compares the stored time to now with WorkoutUtils.isSameDay. Records are not
 * cached: saveRecord reads, updates and rewrites the stored JSON on each call.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.actionflow.DrawableRes;
import strings.StringDecoder;

public class RecordTimeUtils {

    private static Map<Integer, Long> recordTimes;

    public static final String KEY = StringDecoder.decode("", "");

    // Loads the stored timestamps once and keeps them cached
    private static Map<Integer, Long> getRecordTimes(Context context) {
        // The map is assigned before parsing, so when the stored text fails to parse, an empty map
        // stays cached and is not reloaded for the rest of the process.
        if (recordTimes == null) {
            recordTimes = new HashMap<>();
            try {
                JSONObject jSONObject = new JSONObject(PreferenceHelper.getString2(context, StringDecoder.decode("", ""), ""));
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Entries whose key is not an integer or whose value is not a long are skipped
                    // one at a time without dropping the rest.
                    try {
                        recordTimes.put(Integer.valueOf(next), Long.valueOf(jSONObject.getLong(next)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return recordTimes;
    }

    public static ActionRecord getRecord(JSONObject jSONObject, int i) {
        if (jSONObject == null) {
            return null;
        }
        try {
            // Records are stored under the id's decimal text, for example id 3 under "3"; a
            // missing or malformed entry yields null.
            return ActionRecord.fromJson(jSONObject.getJSONObject(i+""));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isCode31(int code) {
        // True only for -31; isCode65Or66 likewise matches only -65 and -66.
        return -code == 31;
    }

    public static boolean isCode65Or66(int code) {
        return -code == 65 || -code == 66;
    }

    public static boolean isSpecialId(long id) {
        // The same five ids that ActionKeys.buildDefaultKey and ACTION_LABELS recognize.
        return id == 0 || id == 1 || id == 2 || id == 419 || id == 420;
    }

    public static boolean isNegative(int i) {
        return i < 0;
    }

    public static boolean isIdFourOrFive(int a) {
        return a == 4 || a == 5;
    }

    // True when no time is stored for the id or the stored time is not today
    public static boolean needsRefresh(Context context, int id) {
        // When the id is absent, the first test short-circuits, so get(id) is never unboxed from
        // null.
        return !getRecordTimes(context).containsKey(id) || !WorkoutUtils.isSameDay(getRecordTimes(context).get(id), System.currentTimeMillis());
    }

    public static int getCategory(int i) {
        // Several numbers share one image; for example 10, 11, 25 and 26 map the same way as 0.
        // Unlisted values such as 5, 6, 22 and 23, and anything outside 0 to 29, get the default
        // image.
        switch (i) {
            case 0:
            case 10:
            case 11:
            case 25:
            case 26:
                return DrawableRes.category0Image;
            case 1:
                return DrawableRes.category1Image;
            case 2:
            case 14:
            case 15:
            case 21:
            case 27:
                return DrawableRes.category2Image;
            case 3:
                return DrawableRes.category3Image;
            case 4:
            case 9:
            case 12:
            case 13:
            case 16:
            case 18:
            case 28:
            case 29:
                return DrawableRes.category4Image;
            case 7:
            case 24:
                return DrawableRes.category7Image;
            case 8:
            case 17:
                return DrawableRes.category8Image;
            case 19:
            case 20:
                return DrawableRes.category19Image;
            default:
                return DrawableRes.categoryDefaultImage;
        }
    }

    public static void saveRecord(Context context, int i, ActionRecord record) {
        if (record == null) {
            return;
        }
        // Starts from an empty object, so if the stored text is empty or unparseable, the write
        // replaces it with this single record.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject = new JSONObject(PreferenceHelper.getString2(context, StringDecoder.decode("", ""), ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jSONObject.put(i+"", record.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceHelper.saveString(context, StringDecoder.decode("", ""), jSONObject.toString());
    }

    public static void saveTime(Context context, int i) {
        // Going through getRecordTimes first loads the earlier stored times, so rewriting the
        // whole map below keeps them.
        getRecordTimes(context).put(i, Long.valueOf(System.currentTimeMillis()));
        JSONObject jSONObject = new JSONObject();
        for (Integer num : getRecordTimes(context).keySet()) {
            try {
                jSONObject.put(num+"", getRecordTimes(context).get(num));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PreferenceHelper.saveString(context, StringDecoder.decode("", ""), jSONObject.toString());
    }

    /**
     * A name and count pair stored under nameKey and valueKey; fromJson throws JSONException when
     * either field is missing or has the wrong type, and getRecord turns that into null.
     */
    public static class ActionRecord {
        public String name;
        public int count;

        public static String nameKey = StringDecoder.decode("", "");
        public static String valueKey = StringDecoder.decode("", "");

        public ActionRecord(String name, int count) {
            this.name = name;
            this.count = count;
        }

        public static ActionRecord fromJson(JSONObject jSONObject) throws JSONException {
            if (jSONObject == null) {
                return null;
            }
            return new ActionRecord(jSONObject.getString(nameKey), jSONObject.getInt(valueKey));
        }

        public JSONObject toJson() throws JSONException {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(nameKey, this.name);
            jSONObject.put(valueKey, this.count);
            return jSONObject;
        }
    }
}
