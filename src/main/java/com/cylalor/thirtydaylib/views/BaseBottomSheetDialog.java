/*
 * A bottom sheet dialog bound to an Activity; it adds nothing to the Material BottomSheetDialog
 * except requiring an Activity rather than any Context.
 */
package com.cylalor.thirtydaylib.views;

import android.app.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet the app's account screens show their dialogs in.
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Activity activity) {
        super(activity);
    }
}
