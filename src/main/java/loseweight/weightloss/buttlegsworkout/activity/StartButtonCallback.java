/*
 * Turns start-button taps into activity actions. start logs the tap and launches the workout.
 * download moves the button to state 2, sets actionStatus to 4, starts the frames download and
 * attaches a DownloadCallback that carries the start time. unlock sets actionStatus to 2 and asks
 * the UnlockHelper to play the unlock video with an UnlockCallback.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import com.cylalor.explore.util.ExploreEventUtil;
import frames.ExerciseFramesLoader;
import analytics.EventLogger;

class StartButtonCallback implements LWActionIntroActivity.StartButtonController.ButtonCallback {

    final LWActionIntroActivity activity;

    StartButtonCallback(LWActionIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        EventLogger.logEvent(activity, "action_intro_start", "START");
        activity.startWorkout();
    }

    @Override
    public void download() {
        // Returns while a download is already running, so a second tap does not start a second
        // task.
        if (activity.startButtonController != null && activity.startButtonController.isDownloading()) {
            return;
        }
        if (activity.actionInfo != null && !activity.fromAction) {
            ExploreEventUtil.sendDownloadClickEvent(activity, activity.actionInfo.getId());
        }
        if (activity.startButtonController != null) {
            activity.startButtonController.setState(2);
        }
        activity.actionStatus = 4;
        long startTime = System.currentTimeMillis();
        // The task is stored on the activity so onDestroy can stop it. The listener is attached
        // right after the download call returns.
        activity.downloadTask = ExerciseFramesLoader.getInstance()
                .download(activity, activity.actionInfo.getId());
        activity.downloadTask.setListener(new DownloadCallback(this, startTime));
    }

    @Override
    public void unlock() {
        if (activity.actionInfo != null && !activity.fromAction) {
            ExploreEventUtil.sendUnlockClickEvent(activity, activity.actionInfo.getId());
        }
        // The tap time is kept so UnlockCallback can report how long the video took to start.
        long time = System.currentTimeMillis();
        activity.actionStatus = 2;
        // Without an unlock helper, meaning the workout was not locked in initData, nothing is
        // shown and actionStatus stays 2.
        if (activity.reminderTask != null) {
            activity.reminderTask.showUnlockVideo(activity, activity.snackbarView, new UnlockCallback(this, time));
        }
    }
}
