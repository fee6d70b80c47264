/*
 * Singleton that reads workouts from the app's assets and turns them into WorkoutVo objects.
 * loadFrames parses a workout's asset file into days and caches them by id. loadWorkout then picks
 * one day on a new thread, looks up each step's exercise in ActionRepository, builds the frames
 * through FadeOutAction and posts the result through a WorkoutTask. The WorkoutConfig passed to
 * init sets the folders, workout ids and host callback, so init runs before any loading.
 */
package frames;

import android.content.Context;

import app.action.ActionRepository;
import app.exercise.model.ExerciseVo;
import app.workout.download.WorkoutDownloadTask;
import app.workout.download.WorkoutLoadTask;

import com.cylalor.workouthelper.utils.FadeOutAction;
import com.cylalor.workouthelper.utils.WorkoutConfig;
import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.DayVo;
import com.google.gson.avo.WorkoutVo;

import config.ConfigManager;

import kd.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import workoutsetup.WorkoutHelper;

/**
 * The workout library's engine: reads the plans' day lists and the exercises (with their animation
 * frames) from the assets named in the library's set-up, and builds workouts from them.
 * <p>
 * Assets: {@code <workoutDir>/<folder>} holds a workout's days as a JSON array; each day is an
 * array of steps {@code {"actionId", "time", "unit"}} (or an object with "name" and "dayList").
 * {@code <languageDir>/<locale>} holds the exercises (see {@link ActionRepository}) and
 * {@code <actionDir><actionId>} the animation of each exercise.
 */
public class ExerciseFramesLoader {
    /** How long a storage download may take before it is cancelled. */
    public static final long TIMEOUT_MS = 60000L;
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /**
     * Made lazily by the synchronized getInstance, so every caller shares one config and one day
     * cache.
     */
    private static ExerciseFramesLoader instance;

    private Context context;
    /**
     * Defaults used until init passes a config: workouts under "workout", exercises under
     * "language", animations under "action_pl/".
     */
    private WorkoutConfig config = new WorkoutConfig.Builder()
            .setWorkoutDir("workout").setLanguageDir("language").setActionDir("action_pl/").build();
    /**
     * Concurrent because loadWorkout threads fill it while other threads read it. Only fully
     * parsed files are stored, so a missing or broken file is read again on every call.
     */
    private final Map<Long, ArrayList<DayVo>> dayCache = new ConcurrentHashMap<>();
    private boolean useLocal = true;

    public interface DownloadCallback {
        void onError(String error);

        void onProgress(int progress);

        void onSuccess();
    }

    public interface WorkoutLoadCallback {
        void onError(String error);

        void onLoaded(Map<Integer, ExerciseVo> exerciseMap, Map<Integer, ActionFrames> actionFramesMap);
    }

    public interface WorkoutLoadListener {
        void onError(String error);

        void onSuccess(WorkoutVo workoutVo);
    }

    /** Where the library's events go (the host's callback). */
    public interface EventLogger {
        void logEvent(String name, String value);
    }

    private ExerciseFramesLoader() {
    }

    public static synchronized ExerciseFramesLoader getInstance() {
        if (instance == null) {
            instance = new ExerciseFramesLoader();
        }
        return instance;
    }

    /** Takes the library's set-up (folders, workout ids and the host callback). */
    public void init(Context context, WorkoutConfig config) {
        setContext(context);
        if (config != null) {
            this.config = config;
            // The cached days came from the old folders, so a new config drops them. A null config
            // keeps the current one and its cache.
            dayCache.clear();
        }
    }

    public ExerciseFramesLoader setContext(Context context) {
        if (context != null) {
            // Keeps the application context, which lives as long as the process, so the singleton
            // never holds a passed activity.
            this.context = context.getApplicationContext();
        }
        return this;
    }

    /** Loads every exercise with its frames off the main thread; the callback hears on the main thread. */
    public void load(WorkoutLoadCallback callback) {
        // Uses the stored context, so setContext or init must have run first.
        WorkoutLoadTask task = new WorkoutLoadTask(context, new WorkoutLoadTask.LoadConfig(false, config.languageDir), null);
        task.setListener(callback);
        task.start();
    }

    /** The animation frames of every exercise, keyed by action id. */
    public Map<Integer, ActionFrames> load(Context context) {
        Map<Integer, ExerciseVo> exercises = ActionRepository.INSTANCE.getActionsForPath(context, config.languageDir);
        Map<Integer, ActionFrames> frames = FadeOutAction.buildActionFrames(context, false, getImageQuality(),
                useHighResolution(), exercises, false);
        // A null result becomes an empty map, so callers need no null check.
        return frames == null ? new HashMap<Integer, ActionFrames>() : frames;
    }

    /** Same as {@link #load(Context)}: empty when the exercise data is not there. */
    public Map<Integer, ActionFrames> loadFrames(Context context) {
        return load(context);
    }

    /** The days of a plan or workout, read from its asset file (empty when it is missing). */
    public ArrayList<DayVo> loadFrames(Context context, long workoutId) {
        ArrayList<DayVo> cached = dayCache.get(workoutId);
        if (cached != null) {
            return cached;
        }
        ArrayList<DayVo> days = new ArrayList<>();
        String folder = config.workouts.get(workoutId);
        // An unknown id or a null context gives an empty list, which is not cached.
        if (context == null || folder == null) {
            return days;
        }
        // Example: workoutDir "workout" and folder "plan_a" give "workout/plan_a"; an empty
        // workoutDir uses "plan_a" alone.
        String path = config.workoutDir.isEmpty() ? folder : config.workoutDir + File.separator + folder;
        String json = FileUtils.readAsset(context.getAssets(), path);
        if (json.isEmpty()) {
            return days;
        }
        try {
            JSONArray dayArray = new JSONArray(json);
            for (int i = 0; i < dayArray.length(); i++) {
                DayVo day = new DayVo();
                JSONArray steps;
                Object item = dayArray.get(i);
                // Each day is either a bare array of steps or an object with "name" and "dayList";
                // an object without "dayList" gives a day with no steps.
                if (item instanceof JSONObject) {
                    day.name = ((JSONObject) item).optString("name");
                    steps = ((JSONObject) item).optJSONArray("dayList");
                } else {
                    steps = (JSONArray) item;
                }
                if (steps != null) {
                    for (int j = 0; j < steps.length(); j++) {
                        JSONObject step = steps.getJSONObject(j);
                        // "actionId" is required, since getInt throws without it, while "time" and
                        // "unit" default to 0 and "".
                        day.dayList.add(new ActionListVo(step.getInt("actionId"), step.optInt("time"),
                                step.optString("unit")));
                    }
                }
                days.add(day);
            }
            dayCache.put(workoutId, days);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Builds the workout of one day off the main thread (a workout without days uses its first and
     * only list). The listener set on the returned task hears on the main thread.
     */
    public WorkoutTask loadWorkout(Context context, final long workoutId, final int day) {
        // The application context is taken before the thread starts, so the worker holds no
        // activity.
        final Context appContext = context.getApplicationContext();
        final WorkoutTask task = new WorkoutTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<DayVo> days = loadFrames(appContext, workoutId);
                if (days.isEmpty()) {
                    task.notifyError("no data for workout " + workoutId);
                    return;
                }
                // An out-of-range day falls back to the first: with 3 days, day 5 or day -1 loads
                // day 0.
                DayVo dayVo = days.get(day >= 0 && day < days.size() ? day : 0);
                Map<Integer, ExerciseVo> all = ActionRepository.INSTANCE.getActionsForPath(appContext, config.languageDir);
                Map<Integer, ExerciseVo> exercises = new HashMap<>();
                for (ActionListVo step : dayVo.dayList) {
                    ExerciseVo exercise = all.get(step.actionId);
                    if (exercise == null) {
                        // One missing exercise fails the whole workout rather than dropping the
                        // step.
                        task.notifyError("no exercise " + step.actionId + " for workout " + workoutId);
                        return;
                    }
                    exercises.put(step.actionId, exercise);
                }
                Map<Integer, ActionFrames> frames = FadeOutAction.buildActionFrames(appContext, false, getImageQuality(),
                        useHighResolution(), exercises, false);
                // A copy, so the workout's step list is not the cached day's list.
                List<ActionListVo> steps = new ArrayList<>(dayVo.dayList);
                task.notifySuccess(new WorkoutVo(workoutId, steps, frames, exercises));
            }
        }).start();
        // Results are posted to the main handler, so a caller on the main thread that sets the
        // listener right after this returns still hears the outcome.
        return task;
    }

    /** A running {@link #loadWorkout} job. */
    public static class WorkoutTask {
        private WorkoutLoadListener listener;

        public WorkoutTask setListener(WorkoutLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public void cancel() {
            // Results still queued find no listener and are dropped.
            listener = null;
        }

        void notifyError(final String error) {
            ConfigManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }

        void notifySuccess(final WorkoutVo workoutVo) {
            ConfigManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(workoutVo);
                    }
                }
            });
        }
    }

    /** True when the workout's data is there: bundled in the assets, or completely downloaded. */
    public boolean isDownloaded(Context context, long workoutId) {
        // Bundled assets are checked first. Only without them does the workout need a saved
        // version plus complete files on disk.
        if (!loadFrames(context, workoutId).isEmpty()) {
            return true;
        }
        Integer version = ConfigManager.getSavedVersions(context).get(workoutId);
        return version != null
                && com.cylalor.workouthelper.utils.WorkoutFileManager.isWorkoutDataComplete(context, workoutId, version);
    }

    /**
     * Whether the host prefers the bundled data to downloads. This build bundles every workout's
     * days and exercises in the assets, so both choices read them from there.
     */
    public void setUseLocal(boolean useLocal) {
        this.useLocal = useLocal;
    }

    /** Starts downloading the workout's data; the listener set on the returned task hears the outcome. */
    public WorkoutDownloadTask download(Context context, long workoutId) {
        WorkoutDownloadTask task = new WorkoutDownloadTask(context,
                new WorkoutDownloadTask.DownloadConfig(workoutId, ConfigManager.getDefaultLevel(workoutId), false, false), null);
        task.start();
        return task;
    }

    /** The asset folder of the exercise animations, as a player path. */
    public String getActionPath() {
        return ASSET_PREFIX + config.actionDir;
    }

    /**
     * Fixed values for this build. load and loadWorkout pass the quality and the resolution flag
     * into frame building.
     */
    public int getImageQuality() {
        return 0;
    }

    public boolean useHighResolution() {
        return false;
    }

    public boolean isPetMode() {
        return false;
    }

    public boolean isWorkoutMode() {
        return true;
    }

    /** Where downloads come from: 0 the server only (1 storage, 2 server then storage, 3 storage then server). */
    public int getMode() {
        return 0;
    }

    /** The storage bucket; "" means the default one. */
    public String getStorageUrl() {
        return "";
    }

    public boolean isDebugMode() {
        WorkoutHelper.Callback callback = config.callback;
        return callback != null && callback.isDebug();
    }

    /** The host's event sink, or null when the host gave no callback. */
    public EventLogger getEventLogger() {
        final WorkoutHelper.Callback callback = config.callback;
        // A disabled callback is treated like a missing one. The callback is read once, so a later
        // config change does not affect a logger already handed out.
        if (callback == null || !callback.isEnabled()) {
            return null;
        }
        return new EventLogger() {
            @Override
            public void logEvent(String name, String value) {
                callback.onEvent(name, value);
            }
        };
    }
}
