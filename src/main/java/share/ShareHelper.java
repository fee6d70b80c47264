/*
 * Pairs a PhotoPicker and a ScreenshotCapture made for one activity and passes the share screen's
 * calls on to them. The activity must forward its onActivityResult and onRequestPermissionsResult
 * calls here so the picker sees its results. Each of these returns the picker's answer on whether
 * it handled the call. release passes on to both helpers.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.capture.PhotoPicker;
import app.capture.ScreenshotCapture;
import app.layout.ViewModeController;

/**
 * The share screen's helper: picks the cover photo (PhotoPicker) and captures and shares the
 * share card (ScreenshotCapture).
 */
public class ShareHelper {
    private final PhotoPicker photoPicker;
    private final ScreenshotCapture screenshotCapture;

    public ShareHelper(Activity activity, View shareCard, ViewModeController controller) {
        this.photoPicker = new PhotoPicker(activity);
        this.screenshotCapture = new ScreenshotCapture(activity, shareCard, controller);
    }

    /**
     * Handles a picker result that arrives after the activity was recreated, when no helper of
     * the old instance is left.
     */
    public static boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data,
                                       PhotoPicker.PickerRequest request) {
        // Static, so it needs no helper instance: the caller passes in the pending request instead
        // of it being read from a picker.
        return PhotoPicker.processResult(activity, requestCode, resultCode, data, request);
    }

    public void choosePhoto(int size, boolean useNFTPreview, PhotoPicker.PickerListener listener) {
        // Size goes in as both of the picker's first two arguments, so those two are always equal.
        photoPicker.showPicker(size, size, useNFTPreview, listener);
    }

    /**
     * type: 0 Facebook, 1 Instagram, 2 Twitter, 3 any app.
     */
    public void share(int type, String text, String target) {
        // Type, text and target go to the capture unchanged.
        screenshotCapture.startCapture(type, text, target);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void release() {
        photoPicker.release();
        screenshotCapture.release();
    }
}
