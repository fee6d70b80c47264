/*
 * Banner ad contract adding banner loading and showing from an AdInfo.
 */
package app.ads4;

import android.content.Context;

import admodel.AdInfo;

public interface BannerAd extends AdCallback{

    public void loadBanner(Context ctx);
    public void showBanner(Context ctx, AdInfo ad);

}
