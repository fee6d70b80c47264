package loseweight.weightloss.buttlegsworkout.activity.iap;

import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.cylalor.thirtydaylib.utils.CollectionUtils;

import java.util.ArrayList;

import purchase.PurchaseQueryListener;

import strings.StringDecoder;

import s0.a_2;

public final class PurchaseCallback implements PurchaseQueryListener {

    final IapReviewActivity activity;

    PurchaseCallback(IapReviewActivity a) {
        this.activity = a;
    }

    @Override
    public void onError(String sku) {
        IapReviewActivity.updateBannerVisibility(activity, false);
    }

    @Override
    public void onPurchasesLoaded(ArrayList<Purchase> list) {
        if (!CollectionUtils.isEmpty(list)) {
            a_2 broadcaster = a_2.b(activity);
            broadcaster.d(new Intent(StringDecoder.decode("", "")));
            activity.finish();
        } else {
            IapReviewActivity.updateBannerVisibility(activity, false);
        }
    }

    @Override
    public void onFailure(String sku) {
        IapReviewActivity.updateBannerVisibility(activity, false);
    }
}
