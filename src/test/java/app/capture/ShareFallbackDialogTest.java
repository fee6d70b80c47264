package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import start.BehindGuards;

/**
 * Sharing to an app that is not installed offers, in the share dialog, to open it, share another way or cancel;
 * a share whose upload fails closes its progress and goes on to that share.
 */
public class ShareFallbackDialogTest extends BehindGuards {

    @Test
    public void missingTargetAppShowsTheShareDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareHelper.shareToTarget(activity, "com.example.notinstalled", "/sdcard/share.jpg", "", "share", "share.jpg", "text");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(String.format(activity.getString(R.string.dialog_title), ""),
                ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedUploadClosesItsProgressAndGoesOnToShare() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The hidden names are the empty text here: "" is the package that uploads first, to an empty address.
        ShareHelper.shareWithDownload(activity, "", "/sdcard/share.jpg", "share", "share.jpg", "text");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        for (int i = 0; i < 300 && progress.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertFalse(progress.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).isShown());
    }
}
