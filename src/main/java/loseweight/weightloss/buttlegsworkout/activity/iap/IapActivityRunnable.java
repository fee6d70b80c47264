/*
 * Each run builds a new BarAnimator for the held IapActivity and runs whatever its invoke()
 * returns.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

public final class IapActivityRunnable implements Runnable {

    public final IapActivity activity;

    public IapActivityRunnable(IapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new BarAnimator(activity).invoke().run();
    }
}
