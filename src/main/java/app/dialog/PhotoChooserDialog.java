/*
 * Shows a title-less dialog with gallery and camera buttons and passes each event to a
 * ChooserListener: the two button taps, showing, cancelling and dismissing. The buttons do not
 * close the dialog themselves; the listener does, for example through closeDialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

/**
 * Asks where the cover photo comes from: the gallery or the camera.
 */
public class PhotoChooserDialog extends Dialog {

    public interface ChooserListener {
        void onGalleryClick(PhotoChooserDialog dialog);

        void onCameraClick(PhotoChooserDialog dialog);

        /** Closed without a choice. */
        void onClose();

        void onShow();

        void dismiss();
    }

    public PhotoChooserDialog(Activity activity, boolean useNFTPreview, final ChooserListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_chooser);
        findViewById(R.id.chooser_gallery).setOnClickListener(v -> listener.onGalleryClick(this));
        findViewById(R.id.chooser_camera).setOnClickListener(v -> listener.onCameraClick(this));
        setOnShowListener(d -> listener.onShow());
        // A cancel (back press or touch outside) reports onClose and is then followed by a
        // dismiss. A cancelled dialog therefore calls both onClose and dismiss on the listener.
        setOnCancelListener(d -> listener.onClose());
        setOnDismissListener(d -> listener.dismiss());
    }

    public void closeDialog() {
        dismiss();
    }
}
