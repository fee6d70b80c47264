/*
 * Performs a one-time pager nudge queued by LayoutReadyRunnable, reading the activity's binding
 * afresh before each move so that a missing binding or pager skips that move.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import android.os.MessageQueue;

import androidx.viewpager2.widget.ViewPager2;

import guide.binding.UnlockMultiMedalBinding;

/**
 * Flips the medal pager to the second page and back to the first once the main thread is idle.
 */
final class PageNudgeIdleHandler implements MessageQueue.IdleHandler {

    final UnlockMultiMedalActivity activity;

    PageNudgeIdleHandler(UnlockMultiMedalActivity unlockMultiMedalActivity) {
        this.activity = unlockMultiMedalActivity;
    }

    @Override
    public final boolean queueIdle() {
        UnlockMultiMedalBinding binding = this.activity.getBinding();
        ViewPager2 viewPager2 = binding != null ? binding.vpMedal : null;
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(1, false);
        }
        UnlockMultiMedalBinding binding2 = this.activity.getBinding();
        ViewPager2 viewPager22 = binding2 != null ? binding2.vpMedal : null;
        if (viewPager22 == null) {
            return false;
        }
        viewPager22.setCurrentItem(0, false);
        // Returning false removes this handler from the queue, so the nudge runs at most once per
        // registration, at the first idle moment.
        return false;
    }
}
