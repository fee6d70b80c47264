/*
 * Keeps a status per action key (0 unknown, 1 failed, 2 succeeded) in one JSON object, saved as a
 * string in a private SharedPreferences file. getRecordCache loads that object once into a static
 * cache, and every read and write goes through the cache; saveRecord changes it and rewrites the
 * whole string. recordSuccess and recordFailure toggle statuses: repeating the current outcome
 * returns the record to 0, and moving to the other outcome also logs an analytics event.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import strings.StringDecoder;

public class WorkoutRecords {
    private static final String recordsKey = StringDecoder
            .decode("", "");
    private static final String timeKey = StringDecoder
            .decode("",
                    "");
    /**
     * Filled lazily by getRecordCache and shared by all callers; only clearRecords drops it, so
     * the stored string is not reread while the cache exists.
     */
    private static JSONObject recordCache;

    /**
     * @param status   0=unknown,1=failed,2=succeed
     */
    private static void saveRecord(Context ctx, long id, int day, int step, int position, int status) {
        // Each entry stores the save time in milliseconds beside the status, and the whole cache
        // is serialised on every call.
        String positionKey = ActionKeys.buildActionKey(id, day, step, position);

        JSONObject jsonObject = getRecordCache(ctx);

        try {
            JSONObject recordInfo = new JSONObject();
            recordInfo.put(timeKey, System.currentTimeMillis());
            recordInfo.put(StringDecoder.decode("", ""), status);
            jsonObject.put(positionKey, recordInfo);

            putStringPref(ctx, recordsKey, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void clearRecords(Context ctx) {
        recordCache = null;
        // Clears every key in the preferences file, not just the records string; because the cache
        // was nulled first, the next read starts from an empty object.
        getPrefs(ctx).edit().clear().apply();
    }

    public static void recordSuccess(Context ctx, long id, int day, int step, int position) {
        // 0 or 1 becomes 2 and logs an event, and 2 becomes 0; any other stored value matches no
        // case and leaves the record unchanged.
        switch (getRecordStatus(ctx, id, day, step, position)) {
            case 0:
            case 1:
                EventLogger.logEvent(ctx,
                        StringDecoder.decode("", ""),
                        ActionKeys.buildActionKey(id, day, step, position));
                saveRecord(ctx, id, day, step, position, 2);
                break;
            case 2:
                // reset 2 to 0
                saveRecord(ctx, id, day, step, position, 0);
                break;
        }
    }

    public static void recordFailure(Context context, long id, int day, int step, int position) {
        // Mirrors recordSuccess: 0 or 2 becomes 1 and logs an event, and 1 becomes 0, so a success
        // followed by a failure gives 2 and then 1.
        switch (getRecordStatus(context, id, day, step, position)) {
            case 0:
                EventLogger.logEvent(context,
                        StringDecoder.decode("", ""),
                        ActionKeys.buildActionKey(id, day, step, position));
                saveRecord(context, id, day, step, position, 1);
                break;
            case 2:
                EventLogger.logEvent(context,
                        StringDecoder.decode("", ""),
                        ActionKeys.buildActionKey(id, day, step, position));
                saveRecord(context, id, day, step, position, 1);
                break;
            case 1:
                // reset 1 to 0
                saveRecord(context, id, day, step, position, 0);
                break;
        }
    }

    private static String loadRecordsString(Context ctx) {
        return getStringPref(ctx, recordsKey, "");
    }

    private synchronized static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    public static int getRecordStatus(Context context, long id, int day, int step, int position) {
        String positionKey = ActionKeys.buildActionKey(id, day, step, position);

        JSONObject jsonObject = getRecordCache(context);

        if (jsonObject.has(positionKey)) {
            try {
                JSONObject recordInfo = jsonObject.getJSONObject(positionKey);

                // A missing key, an entry that is not an object (caught below) or a missing or
                // non-numeric status field all read as 0.
                return recordInfo.optInt(StringDecoder.decode("", ""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static JSONObject getRecordCache(Context ctx) {
        if (recordCache == null) {
            recordCache = new JSONObject();
            String jsonString = loadRecordsString(ctx);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    recordCache = new JSONObject(jsonString);
                } catch (JSONException e) {
                    // If the stored string fails to parse, the cache stays as the fresh empty
                    // object, and the next saveRecord overwrites the stored string with it.
                    e.printStackTrace();
                }
            }
        }

        return recordCache;
    }

    private static synchronized String getStringPref(Context context, String name, String def) {
        return getPrefs(context).getString(name, def);
    }

    private synchronized static void putStringPref(Context context, String name, String value) {
        SharedPreferences pref = getPrefs(context);
        pref.edit().putString(name, value).apply();
    }
}
