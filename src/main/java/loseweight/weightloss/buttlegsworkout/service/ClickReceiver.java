/*
 * Starts GoogleFitService on every other broadcast whose action is the googlefit string, flipping
 * the stored google_fit_retry_tag flag each time.
 */
package loseweight.weightloss.buttlegsworkout.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;

public class ClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("loseweight.weightloss.buttlegsworkout.googlefit")) {
            boolean flag = PreferenceHelper.getBoolean2(context, "google_fit_retry_tag", true);
            // The flag defaults to true, so the first broadcast starts the service and stores
            // false, the second only restores true, and the third starts it again.
            if (flag) {
                PreferenceHelper.saveBoolean(context, "google_fit_retry_tag", false);
                context.startService(new Intent(context, GoogleFitService.class));
            } else {
                PreferenceHelper.saveBoolean(context, "google_fit_retry_tag", true);
            }
        }
    }
}
