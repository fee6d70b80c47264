/*
 * Base ad contract: request an ad from AdInfo and set an AdError listener.
 */
package app.ads4;

import android.content.Context;

import admodel.AdError;
import admodel.AdInfo;

public interface AdCallback {

    public void requestAd(Context ctx, AdInfo ad);
    public void setListener(AdError listener);
}
