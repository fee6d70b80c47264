/*
 * Runs after the medal pager is laid out and queues a PageNudgeIdleHandler on the current thread's
 * message queue, but only while the activity's current page is still 0.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import android.os.Looper;
import android.view.View;

public final class LayoutReadyRunnable implements Runnable {

    final View view;
    final UnlockMultiMedalActivity activity;

    public LayoutReadyRunnable(View view, UnlockMultiMedalActivity unlockMultiMedalActivity) {
        this.view = view;
        this.activity = unlockMultiMedalActivity;
    }

    @Override
    public final void run() {
        // A page restored as non-zero from saved state fails this check, so a returning user's
        // position is left alone.
        if (UnlockMultiMedalActivity.getCurrentPage(this.activity) == 0) {
            Looper.myQueue().addIdleHandler(new PageNudgeIdleHandler(this.activity));
        }
    }
}
