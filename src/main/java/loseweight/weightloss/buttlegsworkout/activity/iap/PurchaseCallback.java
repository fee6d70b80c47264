/*
 * Receives the outcome of the purchase query started by the restore link. When purchases are found
 * it sends a local broadcast and finishes the activity. An empty result, a setup failure or a
 * query failure asks the activity to bring the banner back through updateBannerVisibility with
 * false, which posts the show after 200 ms.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.cylalor.thirtydaylib.utils.CollectionUtils;

import java.util.ArrayList;

import billing.PurchaseQueryListener;

import strings.StringDecoder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PurchaseCallback implements PurchaseQueryListener {

    final IapReviewActivity activity;

    PurchaseCallback(IapReviewActivity a) {
        this.activity = a;
    }

    @Override
    public void onSetupFailed(String sku) {
        IapReviewActivity.updateBannerVisibility(activity, false);
    }

    @Override
    public void onQueryResult(ArrayList<Purchase> list) {
        // The broadcast goes through LocalBroadcastManager, so it reaches only receivers inside
        // this app's process.
        if (!CollectionUtils.isEmpty(list)) {
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(activity);
            broadcaster.sendBroadcast(new Intent(StringDecoder.decode("", "")));
            activity.finish();
        } else {
            IapReviewActivity.updateBannerVisibility(activity, false);
        }
    }

    @Override
    public void onQueryFailed(String sku) {
        IapReviewActivity.updateBannerVisibility(activity, false);
    }
}
