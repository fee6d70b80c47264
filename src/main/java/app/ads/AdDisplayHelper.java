/*
 * Sends spoken prompts either through NotificationSettings or, for premium users, straight to
 * AdManager.playClip, and echoes the prompt text as a toast on the UI thread. A static premium
 * flag, set through setPremium, picks the route. The speak variants all end in speakInternal,
 * except speakRequest, which hands a request object to NotificationSettings unchanged on the
 * non-premium path.
 */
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

    /**
     * Shared by INSTANCE and every caller, since it is static; it defaults to false, which routes
     * every prompt through NotificationSettings.
     */
    private static boolean premium = false;

    private AdDisplayHelper() {
    }

    public static void showToast(Context context, String message) {
        displayToast(context, message);
    }

    public static final boolean isPremium() {
        return premium;
    }

    public static final void setPremium(boolean z) {
        premium = z;
    }

    private static final void displayToast(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode("", ""));
        ToastUtils.companion.showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A null context counts as blocked, so callers get true instead of an exception.
     */
    public final boolean isPromptBlocked(Context context) {
        if (context == null) {
            return true;
        }
        return NotificationSettings.getInstance().shouldBlock(context);
    }

    public final boolean isPremiumUser() {
        return premium;
    }

    public final void speakRequest(Context context, AdRequest adRequest, boolean flush, AdResultCallback resultCallback, boolean force) {
        if (!isPremiumUser()) {
            NotificationSettings.getInstance().speak(context, adRequest, flush, resultCallback, force);
        } else {
            // The premium path keeps only the request text; a null request becomes null text,
            // which speakInternal turns into an empty string.
            speakInternal(context, adRequest != null ? adRequest.getText() : null, flush, resultCallback, force);
        }
    }

    public final void speak(Context context, String text, boolean flush) {
        speakInternal(context, text, flush, null, false);
    }

    public final void speakWithCallback(Context context, String text, boolean flush, AdResultCallback resultCallback) {
        speakInternal(context, text, flush, resultCallback, false);
    }

    /**
     * A null context returns before anything, including the toast. For premium users the prompt is
     * dropped when suppressed, when disabled, or when blocked unless force is true, and these
     * returns also skip the toast; the non-premium path always reaches it.
     */
    public final void speakInternal(Context context, String text, boolean flush, AdResultCallback resultCallback, boolean force) {
        if (context == null) {
            return;
        }
        if (!isPremiumUser()) {
            NotificationSettings.getInstance().speak(context, new AdRequest(text), flush, resultCallback, force);
        } else {
            if (NotificationSettings.isSuppressed(context)) {
                return;
            }
            if (NotificationSettings.isDisabled()) {
                return;
            }
            if (!force && isPromptBlocked(context)) {
                return;
            }
            String promptText;
            if (text == null) {
                promptText = "";
            } else {
                promptText = text;
            }
            // AdCallbackWrapper forwards playback messages to resultCallback, which may be null.
            AdManager.playClip(context, promptText, flush, new AdCallbackWrapper(resultCallback), 0L, false, 48, null);
        }
        // Null text is echoed as an empty toast, since showMessageOnUi rejects null.
        if (text == null) {
            text = "";
        }
        showMessageOnUi(context, text);
    }

    /**
     * Releases both the NotificationSettings engine and AdManager; a null context releases
     * nothing.
     */
    public final void release(Context context) {
        if (context == null) {
            return;
        }
        NotificationSettings.getInstance().release(context);
        AdManager.release();
    }

    public final void showMessageOnUi(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode("", ""));
        // Only an Activity can post to its UI thread, so any other context gets no toast.
        if (AudioConfig.isToastEnabled() && (context instanceof Activity)) {
            ((Activity)context).runOnUiThread(new ShowToastTask(context, message));
        }
    }
}
