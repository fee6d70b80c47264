/*
 * Native ad contract adding load, show from AdInfo, and destroy, each taking a Context.
 */
package app.ads4;

import android.content.Context;

import admodel.AdInfo;

public interface NativeAd extends AdCallback{
    public void loadNative(Context ctx);
    public void showNative(Context ctx, AdInfo ad);
    public void destroyNative(Context ctx);
}
