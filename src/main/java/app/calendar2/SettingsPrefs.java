/*
 * Stores user settings in one private SharedPreferences file through synchronized generic
 * accessors, which take a key from the caller, and typed accessors for the keys declared here. The
 * mode, level, sub-level and phase setters write their own value and then call one another until
 * the four settle on one of two linked states: mode 1 with level, sub-level and phase 0, or mode 0
 * with level 3 and phase 1. Most setters also record a change time through PreferenceHelper.
 * Writes use apply(), which updates the in-memory values at once, so the cascading reads see
 * earlier writes.
 */
package app.calendar2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;

import java.util.Calendar;

import strings.StringDecoder;

/**
 * SharedPreferences keys and convenience helpers for user settings
 * such as mode, level, sub-level, phase, height and weight.
 */
public class SettingsPrefs {
    /**
     * Fallback for getTimestamp when the caller asks for the default date; assigned in the static
     * block at the end of the class.
     */
    public static final long DEFAULT_TIMESTAMP;

    /**
     * Each key is a decoded string fixed at class load; changing one leaves values already saved
     * under the old string unreachable.
     */
    public static final String KEY_01 = StringDecoder.decode("", "");
    public static final String KEY_02 = StringDecoder.decode("", "");

    public static final String KEY_03 = StringDecoder.decode("", "");
    public static final String KEY_04 = StringDecoder.decode("", "");

    public static final String KEY_05 = StringDecoder.decode("", "");
    public static final String KEY_06 = StringDecoder.decode("", "");
    public static final String KEY_07 = StringDecoder.decode("", "");
    public static final String KEY_08 = StringDecoder.decode("", "");
    public static final String KEY_09 = StringDecoder.decode("", "");

    public static final String KEY_10 = StringDecoder.decode("", "");
    public static final String KEY_11 = StringDecoder.decode("", "");
    public static final String KEY_12 = StringDecoder.decode("", "");
    public static final String KEY_13 = StringDecoder.decode("", "");

    public static final String KEY_HEIGHT = StringDecoder.decode("", "");
    public static final String KEY_WEIGHT = StringDecoder.decode("", "");
    public static final String KEY_OFFSET = StringDecoder.decode("", "");
    public static final String KEY_14 = StringDecoder.decode("", "");
    public static final String KEY_15 = StringDecoder.decode("", "");
    public static final String KEY_16 = StringDecoder.decode("", "");

    public static final String KEY_17 = StringDecoder.decode("", "");
    public static final String KEY_18 = StringDecoder.decode("", "");

    public static final String KEY_19 = StringDecoder.decode("", "");
    public static final String KEY_COUNT = StringDecoder.decode("", "");
    public static final String KEY_20 = StringDecoder.decode("", "");
    public static final String KEY_21 = StringDecoder.decode("", "");
    public static final String KEY_22 = StringDecoder.decode("", "");
    public static final String KEY_TIMESTAMP = StringDecoder.decode("", "");
    public static final String KEY_MODE = StringDecoder.decode("", "");
    public static final String KEY_LEVEL = StringDecoder.decode("", "");
    public static final String KEY_SUB_LEVEL = StringDecoder.decode("", "");

    public static final String KEY_PHASE = StringDecoder.decode("", "");
    public static final String KEY_23 = StringDecoder.decode("", "");
    public static final String KEY_24 = StringDecoder.decode("", "");
    public static final String KEY_25 = StringDecoder.decode("", "");
    public static final String KEY_26 = StringDecoder.decode("", "");
    public static final String KEY_27 = StringDecoder.decode("", "");
    public static final String KEY_28 = StringDecoder.decode("", "");
    public static final String KEY_29 = StringDecoder.decode("", "");
    public static final String KEY_LAST_INDEX = StringDecoder.decode("", "");
    public static final String KEY_30 = StringDecoder.decode("", "");
    public static final String KEY_31 = StringDecoder.decode("", "");
    public static final String KEY_32 = StringDecoder.decode("", "");
    public static final String KEY_33 = StringDecoder.decode("", "");
    public static final String KEY_SHOWN = StringDecoder.decode("", "");

    /**
     * Every accessor goes through here, so all keys share one file opened in private mode; Android
     * caches the instance per name, so repeated calls are cheap.
     */
    private static synchronized SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    // ---- Generic helpers ----
    public static synchronized void putBool(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    public static synchronized boolean getBool(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static synchronized void putInt2(Context ctx, String key, int val) {
        prefs(ctx).edit().putInt(key, val).apply();
    }

    public static synchronized int getInt2(Context ctx, String key, int def) {
        return prefs(ctx).getInt(key, def);
    }

    /**
     * putLong unboxes val, so a null Long throws NullPointerException.
     */
    public static synchronized void putLong2(Context ctx, String key, Long val) {
        prefs(ctx).edit().putLong(key, val).apply();
    }

    /**
     * def is unboxed for the lookup and the result boxed again; a null def throws.
     */
    public static synchronized Long getLong3(Context ctx, String key, Long def) {
        return prefs(ctx).getLong(key, def);
    }

    public static synchronized void saveString(Context ctx, String key, String val) {
        prefs(ctx).edit().putString(key, val).apply();
    }

    public static synchronized String getString3(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    // ---- Mode / Level / Sub-level / Phase ----
    public static int getMode(Context ctx) {
        // The default of 1 matches the linked state in which level, sub-level and phase default to
        // 0.
        return prefs(ctx).getInt(KEY_MODE, 1);
    }

    /**
     * Only 0 and 1 start a cascade; any other mode is stored with no change to the other settings.
     */
    public static void setMode(Context ctx, int val) {
        prefs(ctx).edit().putInt(KEY_MODE, val).apply();
        PreferenceHelper.saveTimestamp(ctx, KEY_MODE);
        // Keep phase, level and sub-level consistent with the mode
        if (val == 1) {
            // For example, setMode(1) from mode 0, phase 1, level 3 and sub-level 1: setPhase(0)
            // calls setLevel(0), which calls setSubLevel(0), so all four are back at their
            // defaults and the checks below find nothing left to change.
            if (getPhase(ctx) != 0) setPhase(ctx, 0);
            if (getLevel(ctx) != 0) setLevel(ctx, 0);
            if (getLevel(ctx) != 0) setSubLevel(ctx, 0);
        } else if (val == 0) {
            // From the defaults, setMode(0) ends with phase 1, level 3 and sub-level 1, reached
            // through setPhase(1), setLevel(3) and setSubLevel(1) in turn.
            if (getPhase(ctx) != 1) setPhase(ctx, 1);
            if (getLevel(ctx) != 3) setLevel(ctx, 3);
            if (getLevel(ctx) != 1) setSubLevel(ctx, 1);
        }
    }

    public static int getLevel(Context ctx) {
        return prefs(ctx).getInt(KEY_LEVEL, 0);
    }

    /**
     * Only 0 and 3 start a cascade; a level such as 2 is stored alone and leaves mode, phase and
     * sub-level as they were.
     */
    public static void setLevel(Context ctx, int val) {
        prefs(ctx).edit().putInt(KEY_LEVEL, val).apply();
        PreferenceHelper.saveTimestamp(ctx, KEY_LEVEL);
        if (val == 0) {
            if (getPhase(ctx) != 0) setPhase(ctx, 0);
            if (getMode(ctx) != 1) setMode(ctx, 1);
            if (getSubLevel(ctx) != 0) setSubLevel(ctx, 0);
        } else if (val == 3) {
            if (getPhase(ctx) != 1) setPhase(ctx, 1);
            if (getMode(ctx) != 0) setMode(ctx, 0);
            if (getSubLevel(ctx) != 1) setSubLevel(ctx, 1);
        }
    }

    public static int getSubLevel(Context ctx) {
        return prefs(ctx).getInt(KEY_SUB_LEVEL, 0);
    }

    /**
     * Only 0 and 3 start a cascade; the value 1 written by the other cascades stops the recursion
     * here.
     */
    public static void setSubLevel(Context ctx, int val) {
        prefs(ctx).edit().putInt(KEY_SUB_LEVEL, val).apply();
        PreferenceHelper.saveTimestamp(ctx, KEY_SUB_LEVEL);
        if (val == 0) {
            if (getPhase(ctx) != 0) setPhase(ctx, 0);
            if (getMode(ctx) != 1) setMode(ctx, 1);
            if (getLevel(ctx) != 0) setLevel(ctx, 0);
        } else if (val == 3) {
            if (getPhase(ctx) != 1) setPhase(ctx, 1);
            if (getMode(ctx) != 0) setMode(ctx, 0);
            // From the defaults, the cascade through setPhase(1), setMode(0) and setLevel(3)
            // rewrites the sub-level to 1, so this check stores 3 again, ending at mode 0, phase
            // 1, level 3 and sub-level 3.
            if (getSubLevel(ctx) != 3) setSubLevel(ctx, 3);
        }
    }

    public static int getPhase(Context ctx) {
        return prefs(ctx).getInt(KEY_PHASE, 0);
    }

    public static void setPhase(Context ctx, int val) {
        // Unlike the other three setters, this one records no PreferenceHelper timestamp.
        prefs(ctx).edit().putInt(KEY_PHASE, val).apply();
        if (val == 0) {
            if (getMode(ctx) != 1) setMode(ctx, 1);
            if (getLevel(ctx) != 0) setLevel(ctx, 0);
            if (getLevel(ctx) != 0) setSubLevel(ctx, 0);
        } else if (val == 1) {
            if (getMode(ctx) != 0) setMode(ctx, 0);
            if (getLevel(ctx) != 3) setLevel(ctx, 3);
            if (getLevel(ctx) != 1) setSubLevel(ctx, 1);
        }
    }

    // ---- Various settings ----
    public static float getHeight(Context ctx) {
        // Height and weight fall back to fixed defaults when unset and are stored as given, with
        // no range check.
        return prefs(ctx).getFloat(KEY_HEIGHT, 165.0f);
    }

    public static void setHeight(Context ctx, float val) {
        prefs(ctx).edit().putFloat(KEY_HEIGHT, val).apply();
        PreferenceHelper.saveTimestamp(ctx, KEY_HEIGHT);
    }

    public static float getWeight(Context ctx) {
        return prefs(ctx).getFloat(KEY_WEIGHT, 143.3f);
    }

    public static void setWeight(Context ctx, float val) {
        prefs(ctx).edit().putFloat(KEY_WEIGHT, val).apply();
        PreferenceHelper.saveTimestamp(ctx, KEY_WEIGHT);
    }

    public static float getOffset(Context ctx) {
        return prefs(ctx).getFloat(KEY_OFFSET, 0.0f);
    }

    public static void setOffset(Context ctx, float val) {
        prefs(ctx).edit().putFloat(KEY_OFFSET, val).apply();
        PreferenceHelper.saveTimestamp(ctx, KEY_OFFSET);
    }

    public static int getCount(Context ctx) {
        // Count and last index go through the synchronized generic helpers, whereas the mode and
        // level accessors call prefs directly.
        return getInt2(ctx, KEY_COUNT, 0);
    }

    public static void setCount(Context ctx, int val) {
        putInt2(ctx, KEY_COUNT, val);
    }

    public static void setLastIndex(Context ctx, int val) {
        putInt2(ctx, KEY_LAST_INDEX, val);
    }

    public static long getTimestamp(Context ctx, boolean useDefaultDate) {
        // A stored value is returned as it is; when unset, the result is DEFAULT_TIMESTAMP if
        // useDefaultDate is true, else 0.
        return getLong3(ctx, KEY_TIMESTAMP, useDefaultDate ? DEFAULT_TIMESTAMP : 0L);
    }

    public static void setTimestamp(Context ctx, long val) {
        putLong2(ctx, KEY_TIMESTAMP, val);
    }

    public static void markShown(Context ctx) {
        putBool(ctx, KEY_SHOWN, true);
        // elapsedRealtime() counts milliseconds since boot, not wall-clock time, so this value
        // restarts after a reboot and can't be compared with System.currentTimeMillis().
        PreferenceHelper.saveTimestampFor(ctx, KEY_SHOWN, SystemClock.elapsedRealtime());
    }

    public static void clearAll(Context ctx) {
        // Removes every entry in this file, so the getters return their defaults afterwards; for
        // example, getMode gives 1 and getHeight gives 165.0.
        prefs(ctx).edit().clear().apply();
    }

    // Default date: January 1, 1998 at midnight
    static {
        // Calendar.getInstance() uses the device's default time zone, and the resulting millis are
        // then passed through DateUtils.getStartOfDayInZone before being stored in the final
        // field.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 1998);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        DEFAULT_TIMESTAMP = DateUtils.getStartOfDayInZone(cal.getTimeInMillis());
    }
}
