/*
 * Answers a request to unlock a workout by video with an error snackbar holding the
 * unlock_video_unavailable text. The listener is not called, unlocked is left as it is, and the
 * lifecycle hooks do nothing.
 */
package loseweight.weightloss.buttlegsworkout.utils;

import android.app.Activity;
import android.view.View;

import app.calendar2.WorkoutUtils;

/**
 * Unlocks a locked workout by a rewarded video. There is no rewarded-video network in this build,
 * so no video starts: the user is told, and the workout stays locked.
 */
public class UnlockHelper {
    /** Set once a video was watched to the end. */
    public boolean unlocked = false;

    /** Hears the video start and the reward. */
    public interface UnlockListener {
        void onVideoStart();

        void onUnlocked();
    }

    public void showUnlockVideo(Activity activity, View messageView, UnlockListener listener) {
        // Without an activity to read the string from or a view to anchor the snackbar, nothing is
        // shown.
        if (activity == null || messageView == null) {
            return;
        }
        WorkoutUtils.showErrorSnackbar(messageView,
                activity.getString(buttocksworkout.hipsworkouts.forwomen.legworkout.R.string.unlock_video_unavailable), 0);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
