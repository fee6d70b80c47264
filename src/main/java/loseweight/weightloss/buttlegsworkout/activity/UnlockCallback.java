/*
 * Handles the unlock video's outcome for StartButtonCallback. When the video starts, the delay
 * since the tap is logged and actionStatus becomes 3. Once unlocked, the lock flag and touch lock
 * are cleared, the unlock is recorded, and the flow goes on to download the frames if they are
 * missing, or otherwise straight to starting the workout.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import com.cylalor.explore.util.ExploreEventUtil;
import com.cylalor.thirtydaylib.utils.WorkoutCheckUtil;

import loseweight.weightloss.buttlegsworkout.utils.UnlockHelper;

class UnlockCallback implements UnlockHelper.UnlockListener {

    final long startTime;
    final StartButtonCallback callback;

    UnlockCallback(StartButtonCallback callback, long startTime) {
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onVideoStart() {
        if (!callback.activity.fromAction) {
            ExploreEventUtil
                    .sendUnlockTimeEvent(callback.activity, System.currentTimeMillis() - startTime);
        }
        callback.activity.actionStatus = 3;
    }

    @Override
    public void onUnlocked() {
        callback.activity.isLocked = false;
        // isLocked must be false before updateTouchLock, so the list takes touches again.
        callback.activity.updateTouchLock();
        WorkoutCheckUtil.unlock(callback.activity, (int) callback.activity.actionInfo.getId());
        // A workout that still needs its frames goes through the same download path as a button
        // tap. Starting is left until the download succeeds and the plan loads.
        if (callback.activity.isNeedDownload) {
            callback.download();
        } else {
            callback.activity.tryStartWorkout();
        }
    }
}
