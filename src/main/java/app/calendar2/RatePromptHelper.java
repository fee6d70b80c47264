/*
 * Decides whether a rating prompt is due and can show a RatingDialog. A prompt is only possible
 * when JsonFlagReader.isBlocked is true and SettingsDialogHelper.isDisabled is false. A counted
 * call then steps a stored SharePreferenceUtil value, which FeedbackDialog also sets to 10.
 */
package app.calendar2;

import android.app.Activity;
import android.content.Context;

import com.cylalor.thirtydaylib.utils.SharePreferenceUtil;

import oi.RatingDialog;
import oi.SettingsDialogHelper;
import app.logging.LogSink;
import app.prefs.JsonFlagReader;
import guard.first.SignatureGuardFirst;
import app.security.integrity.IntegrityGuard;

public class RatePromptHelper {
    public static boolean shouldShowRatePrompt(Context context) {
        return JsonFlagReader.isBlocked(context) && !new SettingsDialogHelper().isDisabled(context);
    }

    /**
     * Returns whether a prompt is due, whether or not it is displayed. With countLaunch false,
     * every eligible call is due; with showDialog false, nothing is displayed.
     */
    public static boolean showRatePrompt(Activity activity, boolean countLaunch, boolean showDialog, LogSink control) {
        boolean show;
        IntegrityGuard.verifyIntegrity(activity);
        SignatureGuardFirst.verify(activity);
        if (!shouldShowRatePrompt(activity)) {
            return false;
        }
        if (countLaunch) {
            // Stored counter: below 5 jumps to 5, then counts up; prompts at the start and at 9
            SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(activity);
            int value = sharePreferenceUtil.getValue();
            // Trace from a stored 0: the first counted call shows and stores 5, the next four
            // store 6 through 9, and the sixth shows and stores 10. Later calls return false
            // without writing.
            if (value >= 10) {
                return false;
            }
            if (value <= 4) {
                show = true;
                value = 5;
            } else if (value != 9) {
                value++;
                show = false;
            } else {
                show = true;
                value = 10;
            }
            sharePreferenceUtil.setValue(value);
        } else {
            show = true;
        }
        if (!showDialog) {
            return show;
        }
        if (show && showDialog) {
            try {
                RatingDialog ratingDialog = new RatingDialog(activity, false, false);
                ratingDialog.setMessage(activity.getResources().getString(2131820790));
                ratingDialog.setCancelable(true);
                ratingDialog.show(activity, control);
                return show;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return show;
    }
}
