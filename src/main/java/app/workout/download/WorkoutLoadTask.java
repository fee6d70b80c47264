/*
 * Loads every exercise for a tag and builds their animation frames on a private HandlerThread,
 * then passes both maps to a listener through the main handler. start() starts the thread, binds a
 * handler and sends message 0, which runs loadAllExercises off the main thread. The error or
 * loaded notification is posted to the main handler and then calls finish(), which quits the
 * thread, reports onFinished to the TaskCallback and clears the listener. No single workout is
 * involved, so the callback always receives -1.
 */
package app.workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.action.ActionRepository;
import app.exercise.model.ExerciseVo;
import com.google.gson.avo.ActionFrames;
import com.cylalor.workouthelper.utils.FadeOutAction;
import com.cylalor.workouthelper.utils.WorkoutAnalytics;
import frames.ExerciseFramesLoader;
import config.ConfigManager;

import java.util.Map;

public class WorkoutLoadTask extends BaseDownloadTask {
    private ExerciseFramesLoader.WorkoutLoadCallback listener;
    private HandlerThread thread;
    private Handler handler;
    private TaskCallback callback;

    public WorkoutLoadTask(Context context, LoadConfig config, TaskCallback callback) {
        super(context, config);
        this.callback = callback;
        thread = new HandlerThread("load_all_thread:" + config.getWorkoutId());
    }

    /**
     * Called after thread.start(), because getLooper() returns null for a thread that has not been
     * started; only message 0 is handled.
     */
    private void createHandler() {
        if (thread == null) {
            return;
        }
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        loadAllExercises();
                        break;
                }
            }
        };
    }

    private void loadAllExercises() {
        // A null map counts as a load failure and stops before any frames are built.
        Map<Integer, ExerciseVo> allExerciseMap = ActionRepository.INSTANCE.getActionsForPath(context, getConfig().getTag());
        if (allExerciseMap == null) {
            WorkoutAnalytics.logLoadError(getConfig().getWorkoutId(), -1, "Native: allExerciseMap error");
            notifyError("Native: allExerciseMap error");
            return;
        }
        Map<Integer, ActionFrames> actionFrames
                = FadeOutAction.buildActionFrames(
                context,
                getConfig().isPremium(),
                ExerciseFramesLoader.getInstance().getImageQuality(),
                ExerciseFramesLoader.getInstance().useHighResolution(),
                allExerciseMap,
                false);

        // An empty frame map fails just like a null one, so onLoaded only ever receives at least
        // one frame entry.
        if (actionFrames == null || actionFrames.size() <= 0) {
            WorkoutAnalytics.logLoadError(getConfig().getWorkoutId(), -1, "Native: action image null");
            notifyError("Native: action image null");
        } else {
            WorkoutAnalytics.logLoadSuccess(getConfig().getWorkoutId(), -1);
            notifyLoaded(allExerciseMap, actionFrames);
        }
    }

    /**
     * The listener runs on the main handler before finish(), so it is still set when the error is
     * delivered.
     */
    private void notifyError(final String error) {
        ConfigManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
                finish();
            }
        });
    }

    private void notifyLoaded(final Map<Integer, ExerciseVo> exerciseMap, final Map<Integer, ActionFrames> actionFrames) {
        ConfigManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoaded(exerciseMap, actionFrames);
                }
                finish();
            }
        });

    }


    /**
     * Starts the thread before creating the handler; once finish() has nulled the thread, start()
     * only resends message 0 through the old handler.
     */
    @Override
    public void start() {
        if (thread != null) {
            thread.start();
            createHandler();
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);

        }
    }

    @Override
    public LoadConfig getConfig() {
        return (LoadConfig) super.getConfig();
    }

    public static class LoadConfig extends BaseDownloadTask.TaskConfig {
        private boolean premium;
        private String tag;

        public LoadConfig(boolean premium, String tag) {
            this.premium = premium;
            this.tag = tag;
        }

        /**
         * Loading is not tied to one workout, so -1 is reported in the analytics events and to the
         * TaskCallback.
         */
        @Override
        public long getWorkoutId() {
            return -1;
        }

        public String getTag() {
            return tag;
        }

        public boolean isPremium() {
            return premium;
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setListener(ExerciseFramesLoader.WorkoutLoadCallback listener) {
        this.listener = listener;
    }


    /**
     * Reached after each load result and also public; quitting the thread drops any message not
     * yet handled.
     */
    public void finish() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }

        if (callback != null) {
            callback.onFinished(getConfig().getWorkoutId());
        }
        clearListener();
    }
}
