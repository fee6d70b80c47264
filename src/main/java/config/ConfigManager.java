/*
 * Keeps each downloaded workout's data version and level in one private prefs file, parses the
 * version a config JSON names, and reads that config on a worker thread. Version entries are keyed
 * by the bare workout id and level entries by "level_" plus the id, so readers tell the two apart
 * by prefix. The shared main-thread Handler is made lazily, and other classes post their results
 * through it.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The workout data's versions: which version of each workout is on disk (kept in prefs) and which
 * one a fetched config names; and the main-thread handler the tasks report on.
 */
public final class ConfigManager {
    private static final String PREFS = "workout_data_versions";
    private static final String LEVEL_PREFIX = "level_";
    private static Handler mainHandler;

    private ConfigManager() {
    }

    /**
     * synchronized, so two threads asking at once still get one and the same Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The version of each downloaded workout, keyed by workout id. */
    public static Map<Long, Integer> getSavedVersions(Context context) {
        Map<Long, Integer> versions = new ConcurrentHashMap<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            // Skips level entries and non-integer values so only id-to-version pairs remain; keys
            // that are not numbers are dropped by the catch below. Example: {"12": 3, "level_12":
            // 2, "abc": 1} yields {12=3}.
            if (entry.getKey().startsWith(LEVEL_PREFIX) || !(entry.getValue() instanceof Integer)) {
                continue;
            }
            try {
                versions.put(Long.parseLong(entry.getKey()), (Integer) entry.getValue());
            } catch (NumberFormatException ignored) {
            }
        }
        return versions;
    }

    /** Adds or replaces the given versions; others stay. */
    public static void saveVersions(Context context, Map<Long, Integer> versions) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<Long, Integer> entry : versions.entrySet()) {
            editor.putInt(String.valueOf(entry.getKey()), entry.getValue());
        }
        // apply() writes to disk in the background, while the in-memory prefs already hold the new
        // values for readers.
        editor.apply();
    }

    public static void saveWorkoutLevel(Context context, long workoutId, int level) {
        // Stored under "level_<id>", the key that getSavedVersions skips and getDefaultLevel
        // reads.
        prefs(context).edit().putInt(LEVEL_PREFIX + workoutId, level).apply();
    }

    /** The version the config JSON ({"<id>": version, ...}) names for the workout, or -1. */
    public static int parseWorkoutLevel(Context context, long workoutId, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String key = String.valueOf(workoutId);
            if (object.has(key)) {
                // Example: json {"12": 4} and workoutId 12 give 4. A missing key falls through to
                // -1, and bad JSON or a non-number value is caught and also gives -1.
                return object.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** Hears the fetched config JSON. */
    public interface ConfigCallback {
        void onSuccess(String json);
    }

    /** The version saved for the workout by its last download, or -1 when there is none. */
    public static int getDefaultLevel(long workoutId) {
        // Uses the app-wide context because none is passed in; before one is known the answer is
        // -1.
        android.content.Context context = tracking.AppContextProvider.getContext();
        if (context == null) {
            return -1;
        }
        return prefs(context).getInt(LEVEL_PREFIX + workoutId, -1);
    }

    /**
     * Reads the workouts config kept in the workouts folder (as last fetched) off the main thread
     * and hands its text to the callback ("" when there is none).
     */
    public static void fetchConfig(final Context context, boolean force, final ConfigCallback callback) {
        // The callback runs on this new thread, not the main thread, so a caller that touches
        // views must post to the main handler first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = kd.FileUtils.readFile(
                        com.cylalor.workouthelper.utils.WorkoutFileManager.getConfigFilePath(context));
                if (callback != null) {
                    callback.onSuccess(json);
                }
            }
        }).start();
    }
}
