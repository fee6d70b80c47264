package app.ads;

import audio.AdManager;
import audio.AudioConfig;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cylalor.thirtydaylib.utils.ToastUtils;

import adsdk.AdRequest;
import adsdk.NotificationSettings;

import adresult.AdResultCallback;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

public final class AdDisplayHelper {
    public static final AdDisplayHelper INSTANCE = new AdDisplayHelper();

    private static boolean premium = false;

    private AdDisplayHelper() {
    }

    public static void showToast(Context context, String str) {
        displayToast(context, str);
    }

    public static final boolean isPremium() {
        return premium;
    }

    public static final void setPremium(boolean z) {
        premium = z;
    }

    private static final void displayToast(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
        ToastUtils.companion.showToast(context, str, Toast.LENGTH_SHORT);
    }

    public final boolean isAdBlocked(Context context) {
        if (context == null) {
            return true;
        }
        return NotificationSettings.getInstance().shouldBlock(context);
    }

    public final boolean isPremiumUser() {
        return premium;
    }

    public final void loadAd(Context context, AdRequest adRequest, boolean z, AdResultCallback resultCallback, boolean z2) {
        if (!isPremiumUser()) {
            NotificationSettings.getInstance().loadAd(context, adRequest, z, resultCallback, z2);
        } else {
            showAdInternal(context, adRequest != null ? adRequest.getAdUnitId() : null, z, resultCallback, z2);
        }
    }

    public final void showAd(Context context, String str, boolean z) {
        showAdInternal(context, str, z, null, false);
    }

    public final void showAdWithCallback(Context context, String str, boolean z, AdResultCallback resultCallback) {
        showAdInternal(context, str, z, resultCallback, false);
    }

    public final void showAdInternal(Context context, String str, boolean z, AdResultCallback resultCallback, boolean z2) {
        if (context == null) {
            return;
        }
        if (!isPremiumUser()) {
            NotificationSettings.getInstance().loadAd(context, new AdRequest(str), z, resultCallback, z2);
        } else {
            if (NotificationSettings.isSuppressed(context)) {
                return;
            }
            if (NotificationSettings.isDisabled()) {
                return;
            }
            if (!z2 && isAdBlocked(context)) {
                return;
            }
            String adUnitId;
            if (str == null) {
                adUnitId = "";
            } else {
                adUnitId = str;
            }
            AdManager.loadAd(context, adUnitId, z, new AdCallbackWrapper(resultCallback), 0L, false, 48, null);
        }
        if (str == null) {
            str = "";
        }
        showMessageOnUi(context, str);
    }

    public final void release(Context context) {
        if (context == null) {
            return;
        }
        NotificationSettings.getInstance().release(context);
        AdManager.release();
    }

    public final void showMessageOnUi(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
        if (AudioConfig.isEnabled() && (context instanceof Activity)) {
            ((Activity)context).runOnUiThread(new ShowToastTask(context, str));
        }
    }
}
