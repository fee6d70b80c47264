/*
 * Full-screen, borderless dialog. Its content is an empty FrameLayout that a listener fills in,
 * and the same listener is told about dismissal and window focus changes.
 */
package com.my.target;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class FullscreenAdDialog extends Dialog {
    public final FullscreenAdDialogListener listener;

    public FullscreenAdDialog(FullscreenAdDialogListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    public static FullscreenAdDialog create(FullscreenAdDialogListener listener, Context context) {
        return new FullscreenAdDialog(listener, context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener runs after the base dismissal, so the dialog is already dismissed when it
        // is notified.
        listener.onDismissed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Android window only accepts a feature request made before setContentView, so this
        // call must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout dialogContent = new FrameLayout(getContext());
        setContentView(dialogContent);

        Window window = getWindow();
        if (window != null) {
            // A transparent background and MATCH_PARENT layout remove the default dialog frame, so
            // the content fills the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The listener fills the content after the window is set up and before the base onCreate
        // runs.
        listener.onDialogCreated(this, dialogContent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        listener.onFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    public interface FullscreenAdDialogListener {
        void onDialogCreated(FullscreenAdDialog dialog, FrameLayout content);
        void onDismissed();
        void onFocusChanged(boolean hasFocus);
    }
}
