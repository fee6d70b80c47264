/*
 * Receives the result of the existing-purchase query started from IapActivity's restore button. If
 * purchases are found, a local broadcast is sent and, for one particular source, the guide is
 * finished. No purchases, a setup failure or a query failure all make the activity schedule its
 * top bar to show.
 */
package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.cylalor.thirtydaylib.utils.CollectionUtils;

import java.util.ArrayList;

import billing.PurchaseQueryListener;

import strings.StringDecoder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseListener implements PurchaseQueryListener {

    final IapActivity activity;

    PurchaseListener(IapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFailed(String message) {
        IapActivity.scheduleBannerStatic(activity, false);
    }

    @Override
    public void onQueryResult(ArrayList<Purchase> list) {
        // A non-empty list counts as owning a purchase; CollectionUtils decides what empty means,
        // including for a null list.
        if (!CollectionUtils.isEmpty(list)) {
            LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(new Intent(StringDecoder.decode("", "")));
            // Only this source value finishes the guide flow. For other sources, the broadcast is
            // the only effect.
            if (Intrinsics.areEqual(activity.getSource(), StringDecoder.decode("", ""))) {
                IapActivity.onGuideFinished(activity);
            }
        } else {
            IapActivity.scheduleBannerStatic(activity, false);
        }
    }

    @Override
    public void onQueryFailed(String message) {
        IapActivity.scheduleBannerStatic(activity, false);
    }
}
