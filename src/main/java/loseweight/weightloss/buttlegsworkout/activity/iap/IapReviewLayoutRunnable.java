/*
 * Lets a LinearLayoutCompat be handed to code that expects a Runnable: each run passes the stored
 * layout to HideBannerTaskProvider.hideBanner.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class IapReviewLayoutRunnable implements Runnable {

    public final LinearLayoutCompat layout;

    public IapReviewLayoutRunnable(final LinearLayoutCompat layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        HideBannerTaskProvider.hideBanner(layout);
    }
}
