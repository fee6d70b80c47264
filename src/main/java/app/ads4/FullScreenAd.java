/*
 * Full-screen ad contract: show an ad inside a parent View, then close it.
 */
package app.ads4;

import android.content.Context;
import android.view.View;

import admodel.AdInfo;

public interface FullScreenAd extends AdCallback{
    public void showAd(Context context, View parent, AdInfo ad);
    public void closeAd();
}
