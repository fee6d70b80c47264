/*
 * Banner callback base: onAdLoaded does nothing unless overridden, while every subclass must
 * handle failure and close, receiving the context each time.
 */
package com.cylalor.thirtydaylib.ads;

import android.content.Context;
import android.view.View;

import com.obrobex.baseadlib.ads.AdErrorMessage;

/**
 * Hears what becomes of a banner request: loaded (with its view), failed, or closed.
 */
public abstract class BannerAdListener {

    public void onAdLoaded(Context context, View view) {
    }

    public abstract void onAdLoadFailed(Context context, AdErrorMessage errorMessage);

    public abstract void onAdClosed(Context context);
}
