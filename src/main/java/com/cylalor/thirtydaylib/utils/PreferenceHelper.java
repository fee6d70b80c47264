/*
 * Reads and writes app settings and counters in one private SharedPreferences file whose name,
 * like every key constant, comes from StringDecoder. Each accessor fetches the file through
 * getPrefs, and each write commits with apply, so later reads see the new value at once while the
 * disk write happens in the background. Timestamps are stored as longs under the caller's key plus
 * a decoded suffix, so saveTimestamp, saveTimestampFor and getTimestamp only work together.
 * Running totals such as coins, time and the counter are updated by reading the current value and
 * then writing a new one in a separate call.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import strings.StringDecoder;

public class PreferenceHelper {
    /**
     * Entry names are resolved once, when the class is initialised, and every caller that reads or
     * writes the matching setting uses the same name.
     */
    public static final String flagKey = StringDecoder.decode("","");
    public static final String heightKey = StringDecoder.decode("","");
    public static final String dayKey = StringDecoder.decode("","");
    public static final String lastDayKey = StringDecoder.decode("","");
    public static final String modeKey = StringDecoder.decode("","");
    public static final String versionKey = StringDecoder.decode("","");
    public static final String langKey = StringDecoder.decode("","");
    public static final String unitKey = StringDecoder.decode("","");
    public static final String sizeKey = StringDecoder.decode("","");
    public static final String colorKey = StringDecoder.decode("","");
    public static final String fontKey = StringDecoder.decode("","");
    public static final String vibrateKey = StringDecoder.decode("","");
    public static final String alarmKey = StringDecoder.decode("","");
    public static final String reminderKey = StringDecoder.decode("","");
    public static final String introKey = StringDecoder.decode("","");
    public static final String guideKey = StringDecoder.decode("","");
    public static final String rateKey = StringDecoder.decode("","");
    public static final String shareKey = StringDecoder.decode("","");
    public static final String tipKey = StringDecoder.decode("","");
    public static final String soundEffectKey = StringDecoder.decode("","");
    public static final String musicKey = StringDecoder.decode("","");
    public static final String voiceKey = StringDecoder.decode("","");
    public static final String themeKey = StringDecoder.decode("","");
    public static final String lockKey = StringDecoder.decode("","");
    public static final String sessionKey = StringDecoder.decode("","");
    public static final String cacheKey = StringDecoder.decode("","");
    public static final String userKey = StringDecoder.decode("","");
    public static final String tokenKey = StringDecoder.decode("","");
    public static final String idKey = StringDecoder.decode("","");
    public static final String adKey = StringDecoder.decode("","");
    public static final String styleKey = StringDecoder.decode("","");
    public static final String hintKey = StringDecoder.decode("","");
    public static final String colorsKey = StringDecoder.decode("","");
    public static final String rateCountKey = StringDecoder.decode("","");
    public static final String soundKey = StringDecoder.decode("","");
    public static final String vibrationKey = StringDecoder.decode("","");
    public static final String counterKey = StringDecoder.decode("","");
    public static final String timeKey = StringDecoder.decode("","");
    public static final String coinsKey = StringDecoder.decode("","");
    public static final String stepKey = StringDecoder.decode("","");
    public static final String pointsKey = StringDecoder.decode("","");
    public static final String levelKey = StringDecoder.decode("","");
    public static final String rankKey = StringDecoder.decode("","");
    public static final String recordKey = StringDecoder.decode("","");
    public static final String menuKey = StringDecoder.decode("","");
    public static final String nameKey = StringDecoder.decode("","");
    public static final String emailKey = StringDecoder.decode("","");
    public static final String dateKey = StringDecoder.decode("","");

    /**
     * The static synchronized methods here all lock the class object. MODE_PRIVATE keeps the file
     * accessible only to the calling app.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {

        return context.getSharedPreferences(StringDecoder.decode("",""),
                                            Context.MODE_PRIVATE);
    }

    public static synchronized void saveString(Context context, String key, String value) {
        SharedPreferences pf = getPrefs(context);
        pf.edit().putString(key, value).apply();
    }

    /**
     * Stores the current wall-clock time in milliseconds under key plus the decoded suffix.
     * getTimestamp reads it back with the same suffix and returns 0 if nothing was saved.
     */
    public static synchronized void saveTimestamp(Context context, String key) {
        String timestampKey = key + StringDecoder.decode("","");
        saveLong(context, timestampKey, System.currentTimeMillis());
    }

    public static void saveTimestampFor(Context context, String key, long timestamp) {
        String timestampKey = key + StringDecoder.decode("","");
        saveLong(context, timestampKey, timestamp);
    }

    /**
     * Records when the start day was set, then stores settingDay under flagKey, the entry that
     * getFlag and getMode read.
     */
    public static void saveStartDay(Context mContext, int settingDay) {
        saveTimestamp(mContext, flagKey);
        getPrefs(mContext).edit()
                          .putInt(flagKey, settingDay)
                          .apply();
    }


    /**
     * A flag of 0, including the default when nothing is stored, gives mode 3. Any other flag,
     * such as 5, gives mode 0.
     */
    public static int getMode(Context context) {
        return getFlag(context) == 0 ? 3 : 0;
    }

    public static int getFlag(Context context) {
        SharedPreferences prefs = getPrefs(context);
        int flag = prefs.getInt(flagKey, 0);
        return flag;
    }

    /**
     * Stores 0 through saveStartDay, which also refreshes the flag timestamp, so getMode returns 3
     * afterwards.
     */
    public static void resetStartDay(Context context, int planId) {
        saveStartDay(context, 0);
    }

    public static synchronized int readInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public synchronized static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static synchronized void saveBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit()
                         .putBoolean(key, value)
                         .apply();
    }

    /**
     * The boxed value is unboxed for putLong, so a null value throws NullPointerException.
     */
    public static synchronized void saveLong(Context context, String key, Long value) {
        getPrefs(context).edit()
                         .putLong(key, value)
                         .apply();
    }

    /**
     * Identical to saveIntSetting, so a value saved by either can be read back by readInt or
     * readIntSetting.
     */
    public static synchronized void saveIntValue(Context context, String key, int value) {
        getPrefs(context).edit()
                         .putInt(key, value)
                         .apply();
    }

    public static synchronized void saveIntSetting(Context context, String key, int value) {
        getPrefs(context).edit()
                         .putInt(key, value)
                         .apply();
    }

    public static synchronized int readIntSetting(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * Returns 165.0 when no height is stored. The entry must have been saved as a float, because
     * SharedPreferences throws ClassCastException for another type under the same key.
     */
    public static float getHeight(Context context) {
        return getPrefs(context).getFloat(heightKey, 165.0f);
    }

    /**
     * defaultValue is unboxed when it is passed to getLong, so a null default throws
     * NullPointerException even when the key exists.
     */
    public static synchronized Long getLong2(Context context, String key, Long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static synchronized String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static int getCoins(Context context) {
        return readInt(context, coinsKey, 0);
    }

    /**
     * Adds onceReward to the stored total, so 10 coins plus a reward of 5 stores 15. A negative
     * reward lowers the total, and int addition wraps on overflow.
     */
    public static void addCoins(Context context, int onceReward) {
        saveIntValue(context, coinsKey, getCoins(context) + onceReward);
    }

    public static long getTime(Context context) {
        return getLong2(context, timeKey, 0L);
    }

    /**
     * Adds time to the stored total without clamping, unlike subtractTime, so a negative argument
     * can leave a negative total.
     */
    public static void addTime(Context context, long time) {
        saveLong(context, timeKey, getTime(context) + time);
    }

    /**
     * Pre-increments the value it read, so a stored 4 is written back as 5 and an absent counter
     * becomes 1.
     */
    public static void incrementCounter(Context context) {
        int count = getCounter(context);
        saveIntValue(context, counterKey, ++count);
    }

    public static int getCounter(Context context) {
        return readInt(context, counterKey, 0);
    }

    public static void setSoundEnabled(Context context,boolean enabled){
        saveBoolean(context, soundKey, enabled);
    }

    /**
     * Appends the same decoded suffix used when saving, so it reads the entry written by
     * saveTimestamp or saveTimestampFor. A result of 0 means no timestamp was saved.
     */
    public static synchronized Long getTimestamp(Context context, String key) {
        key = key + StringDecoder.decode("","");
        return getLong2(context, key, 0L);
    }

    public static String getName( Context context) {
        return getPrefs(context).getString(nameKey, "");
    }

    /**
     * Compares the string stored under a decoded key, or a decoded default when that key is
     * absent, with a decoded expected value; TextUtils.equals treats two nulls as equal. It saves
     * another decoded string only on a match, and it returns whether the match happened.
     */
    public static boolean checkAndMarkDone(Context context) {
        boolean done = TextUtils.equals(getString2(context, StringDecoder.decode("",""), StringDecoder.decode("","")), StringDecoder.decode("",""));
        if (done) {
            saveString(context, StringDecoder.decode("",""), StringDecoder.decode("",""));
        }
        return done;
    }

    /**
     * Clamps at zero: with 30 stored, subtracting 50 gives -20, which is replaced by 0 before
     * saving.
     */
    public static void subtractTime(Context context, long seconds) {
        long timePassed = getTime(context) - seconds;
        if (timePassed < 0) {
            timePassed = 0L;
        }
        saveLong(context, timeKey, timePassed);

    }


    /**
     * Writes only when the counter is positive, so 3 becomes 2, while 0 stays 0 and nothing is
     * written.
     */
    public static void decrementCounter(Context context) {
        int count = getCounter(context);
        if (count > 0) {
            saveIntValue(context, counterKey, --count);
        }


    }
}
