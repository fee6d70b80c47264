package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.cylalor.thirtydaylib.utils.CollectionUtils;

import java.util.ArrayList;

import m3.PurchaseQueryListener;

import rk.StringDecoder;

import s0.LocalBroadcastManager;

import vj.Intrinsics;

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
        if (!CollectionUtils.isEmpty(list)) {
            LocalBroadcastManager.getInstance(activity)
                    .d(new Intent(StringDecoder.decode("", "")));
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
