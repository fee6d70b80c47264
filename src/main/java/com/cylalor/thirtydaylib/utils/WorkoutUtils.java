/*
 * Stores and reads workout progress in preferences, and supplies small formatting and display
 * helpers. Each week's day records are kept as a JSON array under a key made of a prefix plus the
 * week number. loadRecords parses that array into a map keyed by week and day; saveRecord and
 * clearDayRecords change the map, and serializeRecords writes the whole array back. Level progress
 * lives under keys from buildKey, with a timestamp stored beside each under addSuffixKey.
 * resetProgress and updateMaxProgress update both values, and a reset also reloads the
 * ActionDataManager groups.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.avo.ActionListVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import app.actionflow.ActionDataManager;
import app.actionflow.StringRes;
import strings.StringDecoder;
import fitness.model.ActionRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import settings.AppSettings;

public class WorkoutUtils {

    /**
     * First rejects pairs a full day or more apart, then compares local epoch days. For example,
     * 23:30 and 00:30 the next day are only an hour apart but still give false.
     */
    public static boolean isSameDay(long current, long target) {
        if (current - target >= 86400000L || current - target <= -86400000L) {
            return false;
        }
        return getEpochDay(current) == getEpochDay(target);
    }

    /**
     * Returns the seconds of the first entry that matches both week and day. It returns 0 for no
     * stored data, no match, or a JSON error; an entry missing a field throws, which ends the scan
     * with 0.
     */
    public static int getSecondsSpent(Context context, int weekIndex, int dayIndex) {
        String keyName = getRecordKey(weekIndex);
        String jsonStr = PreferenceHelper.getString2(context, keyName, "");
        if (TextUtils.isEmpty(jsonStr)) return 0;
        try {
            JSONArray arr = new JSONArray(jsonStr);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (obj == null) continue;
                int savedWeek = obj.getInt(StringDecoder.decode("", ""));
                int savedDay = obj.getInt(StringDecoder.decode("", ""));
                if (savedWeek == weekIndex && savedDay == dayIndex) {
                    return obj.getInt(StringDecoder.decode("", ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isValidCode(int code) {
        return code == 0 || code == 1 || code == 2 || code == 420 || code == 419;
    }

    /**
     * Treats the index as zero-based, so 3, 7 and 11 give true.
     */
    public static boolean isFourthDay(int index) {
        return (index + 1) % 4 == 0;
    }

    /**
     * Later entries with the same week and day overwrite earlier ones. A JSON error returns the
     * records parsed before the bad entry. A missing timestamp reads as 0.
     */
    public static HashMap<String, ActionRecord> loadRecords(Context context, int weekIndex) {
        String jsonStr = PreferenceHelper.getString2(context, getRecordKey(weekIndex), "");
        HashMap<String, ActionRecord> result = new HashMap<>();
        if (TextUtils.isEmpty(jsonStr)) return result;
        try {
            JSONArray arr = new JSONArray(jsonStr);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (obj == null) continue;
                int week = obj.getInt(StringDecoder.decode("", ""));
                int day = obj.getInt(StringDecoder.decode("", ""));
                int sec = obj.getInt(StringDecoder.decode("", ""));
                long ts = obj.optLong(StringDecoder.decode("", ""));
                ActionRecord rec = new ActionRecord(week, day, sec, ts);
                result.put(week + StringDecoder.decode("", "") + day, rec);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rebuilds each record from the week and day in its map key rather than from the record's own
     * fields. Keys that do not split into exactly two parts are dropped. A null map gives an empty
     * JSON array, and entry order follows HashMap iteration.
     */
    public static String serializeRecords(HashMap<String, ActionRecord> map) {
        JSONArray arr = new JSONArray();
        if (map != null) {
            for (String k : map.keySet()) {
                ActionRecord rec = map.get(k);
                if (!TextUtils.isEmpty(k) && rec != null) {
                    String[] parts = k.split(StringDecoder.decode("", ""));
                    if (parts.length == 2) {
                        String week = parts[0];
                        String day = parts[1];
                        ActionRecord newRec = new ActionRecord(week, day, rec.seconds, rec.timestamp);
                        arr.put(newRec.toJson());
                    }
                }
            }
        }
        return arr.toString();
    }

    /**
     * The order of steps matters here. The level value is set to -1 and stamped, the day records
     * are zeroed, and the time is saved under the suffixed key. The shared group list is then
     * replaced with an empty one before loadGroups refills it.
     */
    public static void resetProgress(Context context, int level) {
        String key = getKeyForLevel(context, level);
        PreferenceHelper.saveIntValue(context, key, -1);
        PreferenceHelper.saveTimestamp(context, key);
        clearDayRecords(context, level);
        PreferenceHelper.saveLong(context, addSuffixKey(key), com.cylalor.thirtydaylib.utils.DateUtils.getCurrentMillisInZone());
        ActionDataManager.getInstance(context.getApplicationContext()).workoutGroups = new ArrayList();
        ActionDataManager.getInstance(context.getApplicationContext()).loadGroups();
    }

    /**
     * Keeps only the highest value: the stored value is overwritten only when the latest one is
     * larger, but the timestamp is refreshed either way. Any exception is printed and ignored.
     */
    public static void updateMaxProgress(Context context) {
        try {
            int base = getStubValue(context);
            int lvl = getSavedLevel(context);
            int prev = getLastValue(context);
            // getStubValue always returns 0, so only the level and the last value can trigger this
            // early return.
            if (base == -1 || lvl == -1 || prev == -1) return;

            int oldVal = getCurrentSaved(context);
            int newVal = getLastValue(context);
            String key = getCurrentKey(context);
            if (newVal > oldVal) {
                PreferenceHelper.saveIntValue(context, key, newVal);
            }
            PreferenceHelper.saveLong(context, addSuffixKey(key), com.cylalor.thirtydaylib.utils.DateUtils.getCurrentMillisInZone());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the zone offset in force at that instant, daylight saving included, before dividing by
     * a day's milliseconds. Days therefore roll over at local midnight.
     */
    private static long getEpochDay(long ms) {
        TimeZone tz = TimeZone.getDefault();
        return (tz.getOffset(ms) + ms) / 86400000L;
    }

    /**
     * Reads the whole week, replaces or adds the one day entry, and writes the whole array back.
     * Concurrent writers to the same week can therefore overwrite each other.
     */
    public static void saveRecord(Context context, int week, int day, int seconds, long ts) {
        HashMap<String, ActionRecord> records = loadRecords(context, week);
        String mapKey = week + StringDecoder.decode("", "") + day;
        ActionRecord r = new ActionRecord(week, day, seconds, ts);
        records.put(mapKey, r);
        String json = serializeRecords(records);
        // Built the same way as getRecordKey: week 0 uses the bare prefix, and other weeks append
        // their number.
        String prefKey = StringDecoder.decode("", "") + (week == 0 ? "" : week);
        PreferenceHelper.saveString(context, prefKey, json);
    }

    public static void saveLevel(Context context, int level) {
        PreferenceHelper.saveIntValue(context, StringDecoder.decode("", ""), level);
    }

    /**
     * Touches only days 0 to 29. Each matching record gets zero seconds and the current time;
     * other records are kept as they are. The array is rewritten even when nothing matched.
     */
    public static void clearDayRecords(Context context, int week) {
        HashMap<String, ActionRecord> recs = loadRecords(context, week);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            keys.add(week + StringDecoder.decode("", "") + i);
        }
        // loadRecords always returns a map, so this branch always runs.
        if (recs != null) {
            for (Map.Entry<String, ActionRecord> e : recs.entrySet()) {
                if (keys.contains(e.getKey())) {
                    ActionRecord rec = e.getValue();
                    rec.seconds = 0;
                    rec.timestamp = System.currentTimeMillis();
                }
            }
            String json = serializeRecords(recs);
            String prefKey = StringDecoder.decode("", "") + (week == 0 ? "" : week);
            PreferenceHelper.saveString(context, prefKey, json);
        }
    }

    public static void setTextOrEmpty(TextView tv, String text) {
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density 1.5
     * gives 7.5 + 0.5 = 8.
     */
    public static int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses HALF_UP, so 2.5 gives 3 and -2.5 gives -3.
     */
    public static int roundToInt(float val) {
        BigDecimal bd = new BigDecimal(val);
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd.intValue();
    }

    /**
     * Pads each part below 10 with a decoded prefix. Minutes do not wrap into hours, so 3725
     * seconds give 62 minutes and 5 seconds.
     */
    public static String formatDuration(int totalSeconds) {
        int mins = totalSeconds / 60;
        String minPad = mins < 10 ? StringDecoder.decode("", "") : "";
        int secs = totalSeconds % 60;
        String secPad = secs < 10 ? StringDecoder.decode("", "") : "";
        return minPad + mins + StringDecoder.decode("", "") + secPad + secs;
    }

    public static int sumActionTimes(ArrayList<ActionListVo> actions) {
        int sum = 0;
        if (actions != null && actions.size() > 0) {
            for (ActionListVo act : actions) {
                // Actions whose unit matches the decoded unit count their time once; all other
                // actions count it four times, so a time of 10 adds 40.
                boolean isTimed = TextUtils.equals(act.unit, StringDecoder.decode("", ""));
                int mul = isTimed ? 1 : 4;
                sum += act.time * mul;
            }
        }
        return sum;
    }

    public static int getStubValue(Context context) {
        return 0;
    }

    /**
     * Clamps ratio × 255 into 0 to 255 and replaces the top byte of the color with it. A ratio of
     * 0.5 gives 127, and a ratio of 1.2 is capped at 255.
     */
    public static int withAlpha(float ratio, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (ratio * 255)));
        return baseColor & 0x00FFFFFF | a << 24;
    }

    public static String addSuffixKey(String key) {
        return key + StringDecoder.decode("", "");
    }

    /**
     * Returns an empty string when either index is out of range for its array.
     */
    public static String buildKey(int pos, int idx) {
        if (pos < 0 || pos >= AppSettings.PREF_KEYS_LIST.length) return "";
        if (idx < 0 || idx >= AppSettings.PREF_KEYS_EXTRA.length) return "";
        return AppSettings.PREF_KEYS_LIST[pos] + StringDecoder.decode("", "") + AppSettings.PREF_KEYS_EXTRA[idx] + StringDecoder.decode("", "");
    }

    public static String getCurrentKey(Context context) {
        int base = getStubValue(context);
        int lvl = getSavedLevel(context);
        return buildKey(base, lvl);
    }

    public static String getKeyForLevel(Context context, int level) {
        int base = getStubValue(context);
        return buildKey(base, level);
    }

    public static int getLastValue(Context context) {
        int lvl = getSavedLevel(context);
        return getSavedValue(context, lvl);
    }

    /**
     * Level 0 reads the bare key, and other levels append a separator and the level number.
     * Returns -1 when nothing is stored.
     */
    public static int getSavedValue(Context context, int level) {
        String key = StringDecoder.decode("", "") + (level == 0 ? "" : StringDecoder.decode("", "") + level);
        return PreferenceHelper.readInt(context, key, -1);
    }

    /**
     * For one decoded language, ordinal 1 and ordinals 10 to 85 use one string, ordinals 2 to 9
     * use another, and any other ordinal gives an empty string. All other languages use a single
     * format. Any exception also yields an empty string.
     */
    public static String getDayLabel(Context context, int idx) {
        if (idx == -1) return "";
        String result = "";
        try {
            String lang = context.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.equals(lang, StringDecoder.decode("", ""))) {
                int ordinal = idx + 1;
                if (ordinal == 1 || (ordinal >= 10 && ordinal <= 85)) {
                    result = context.getString(StringRes.td_day_label, ordinal + "");
                } else if (ordinal >= 2 && ordinal <= 9) {
                    result = context.getString(StringRes.td_day_label_en, ordinal + "");
                }
            } else {
                result = context.getString(StringRes.td_day_label_format, (idx + 1) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The hours part appears only for an hour or more. Locale.ENGLISH keeps the minute and second
     * digits ASCII. For example, 3,725,000 ms gives 1 hour plus 2 minutes 5 seconds.
     */
    public static String formatElapsed(long ms) {
        long sec = ms / 1000;
        long hrs = sec / 3600;
        StringBuilder sb = new StringBuilder();
        if (hrs > 0) {
            sb.append(hrs).append(StringDecoder.decode("", ""));
            sec = sec % 3600;
        }
        long mins = sec / 60;
        sec = sec % 60;
        String timeStr = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), mins, sec);
        sb.append(timeStr);
        return sb.toString();
    }

    /**
     * Week 0 uses the bare prefix, and other weeks append their number.
     */
    public static String getRecordKey(int week) {
        return StringDecoder.decode("", "") + (week == 0 ? "" : week);
    }

    public static int getSavedWeek(Context context) {
        return PreferenceHelper.readInt(context, StringDecoder.decode("", ""), 0);
    }

    public static int getCurrentSaved(Context context) {
        return PreferenceHelper.readInt(context, getCurrentKey(context), -1);
    }

    public static int getSavedForLevel(Context context, int level) {
        return PreferenceHelper.readInt(context, getKeyForLevel(context, level), -1);
    }

    /**
     * Reads the timestamp that resetProgress and updateMaxProgress write under the suffixed key.
     * Returns 0 if neither has run.
     */
    public static long getSavedTimeForLevel(Context context, int level) {
        return PreferenceHelper.getLong2(context, addSuffixKey(getKeyForLevel(context, level)), 0L);
    }

    public static int getLevelProgress(Context context, int position) {
        return DayStateResources.getStateBackgroundColor(context, position);
    }

    /**
     * Creates a new Random on each call. bound must be positive, or nextInt throws
     * IllegalArgumentException.
     */
    public static int randomInt(int bound) {
        Random r = new Random();
        return r.nextInt(bound);
    }

    public static int getRowProgress(int position) {
        return DayStateResources.getStateBackgroundColorRes(position);
    }

    /** The percent done of a day of a level (0 when nothing was saved). */
    public static int getStoredValue(Context context, int level, int day) {
        // Looks up the week map for this level under level, separator and day, and returns that
        // record's seconds field.
        ActionRecord record = loadRecords(context, level).get(level + StringDecoder.decode("", "") + day);
        return record == null ? 0 : record.seconds;
    }

    /**
     * Defaults to level 0 when nothing is stored, which matches the bare key used for level 0 in
     * getSavedValue.
     */
    public static int getSavedLevel(Context context) {
        return PreferenceHelper.readInt(context, StringDecoder.decode("", ""), 0);
    }
}
