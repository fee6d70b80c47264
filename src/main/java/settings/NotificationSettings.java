/*
 * All four switches live in one private preferences file, read fresh on every call through the
 * application context. They are written with apply, so the next read sees a write at once while
 * the disk write happens later. The static methods cover the master mute and the sound-effects
 * switch. The single Counts object from getInstance covers the beep-counts and vibration switches
 * in the same file. isMuted, isEnabled and isNotificationsEnabled all read the same master-mute
 * flag.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The workout player's sound switches, kept in prefs: the master mute (no beeps at all), the sound
 * effects switch, and (through {@link #getInstance()}) whether counts are beeped instead of spoken
 * and whether vibration is muted.
 */
public final class NotificationSettings {
    private static final String PREFS = "workout_sound_settings";
    private static final String KEY_MASTER_MUTED = "master_muted";
    private static final String KEY_SOUND_ENABLED = "sound_enabled";
    private static final String KEY_BEEP_COUNTS = "beep_counts";
    private static final String KEY_VIBRATE_MUTED = "vibrate_muted";
    /**
     * One shared Counts object, made when the class loads; it holds no state and only reads and
     * writes prefs.
     */
    private static final Counts COUNTS = new Counts();

    private NotificationSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isMasterMuted(Context context) {
        // Defaults to false, so beeps play until the user mutes them.
        return prefs(context).getBoolean(KEY_MASTER_MUTED, false);
    }

    public static void setMasterMuted(Context context, boolean muted) {
        prefs(context).edit().putBoolean(KEY_MASTER_MUTED, muted).apply();
    }

    /** True when beeps are off (the master mute is on). */
    public static boolean isMuted(Context context) {
        return isMasterMuted(context);
    }

    /** The state the sound player starts in: true when muted. */
    public static boolean isEnabled(Context context) {
        return isMasterMuted(context);
    }

    /** True when the ready beeps are off (the master mute is on). */
    public static boolean isNotificationsEnabled(Context context) {
        return isMasterMuted(context);
    }

    public static boolean isSoundEnabled(Context context) {
        // Defaults to true, so sound effects stay on until the user turns them off.
        return prefs(context).getBoolean(KEY_SOUND_ENABLED, true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_SOUND_ENABLED, enabled).apply();
    }

    public static Counts getInstance() {
        return COUNTS;
    }

    /** How counts are given during an exercise, and the vibration switch. */
    public static final class Counts {
        private Counts() {
        }

        /** True when counts are beeped instead of spoken. */
        public boolean isEnabled(Context context) {
            // Defaults to false, so counts are spoken unless the user chose beeps.
            return prefs(context).getBoolean(KEY_BEEP_COUNTS, false);
        }

        public void setEnabled(Context context, boolean enabled) {
            prefs(context).edit().putBoolean(KEY_BEEP_COUNTS, enabled).apply();
        }

        public boolean isMuted(Context context) {
            // Defaults to false, so vibration stays on until the user mutes it.
            return prefs(context).getBoolean(KEY_VIBRATE_MUTED, false);
        }

        public void setMuted(Context context, boolean muted) {
            prefs(context).edit().putBoolean(KEY_VIBRATE_MUTED, muted).apply();
        }
    }
}
