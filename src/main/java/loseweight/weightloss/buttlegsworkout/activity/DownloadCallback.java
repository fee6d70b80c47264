/*
 * Receives the result of a frames download that StartButtonCallback.download started, and reaches
 * the activity through that callback. Progress values go to the start button's progress bar. A
 * failure shows a snackbar and sets the button back to state 1 (download). Success records the
 * elapsed time, clears isNeedDownload, shows state 0 (start), loads the workout plan and sets
 * actionStatus to 5.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.explore.util.ExploreEventUtil;
import frames.ExerciseFramesLoader;

import app.calendar2.WorkoutUtils;

class DownloadCallback implements ExerciseFramesLoader.DownloadCallback {

    final long startTime;
    final StartButtonCallback callback;

    DownloadCallback(StartButtonCallback callback, long startTime) {
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onError(String error) {
        WorkoutUtils
                .showErrorSnackbar(callback.activity.snackbarView, callback.activity.getString(R.string.download_failed), 0);
        if (callback.activity.startButtonController != null) {
            callback.activity.startButtonController.setState(1);
        }
    }

    @Override
    public void onSuccess() {
        /*
         * 下载完成，请求action数据
         * */
        if (!callback.activity.fromAction) {
            // startTime was taken when the download was requested, so this difference is the
            // download's length in milliseconds. For example, a request at 1000 and a finish at
            // 4500 give 3500. The event is skipped when the page was opened with fromAction.
            ExploreEventUtil
                    .sendDownloadTimeEvent(callback.activity, System.currentTimeMillis() - startTime);
        }
        // This is cleared before loadWorkoutPlan runs, so a later updateTouchLock or unlock flow
        // treats the frames as present.
        callback.activity.isNeedDownload = false;
        if (callback.activity.startButtonController != null) {
            callback.activity.startButtonController.setState(0);
        }
        callback.activity.loadWorkoutPlan();
        // actionStatus is set to 5, the same value initData uses when the frames were already on
        // disk, so back events report the same status either way.
        callback.activity.actionStatus = 5;
    }

    @Override
    public void onProgress(int progress) {
        if (callback.activity.startButtonController != null) {
            callback.activity.startButtonController.setProgress(progress);
        }
    }
}
