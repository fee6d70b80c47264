/*
 * Builds AppCompat alert dialogs in the app's dialog theme, with the app's dialog background on
 * their window.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.actionflow.DrawableRes;
import app.actionflow.ThemeStyles;

public class ThemedAlertDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context, ThemeStyles.dialogTheme);
        }

        @Override
        public AlertDialog create() {
            AlertDialog dialog = super.create();
            // Set inside create, so dialogs made through show, which calls create, get the
            // background too.
            dialog.getWindow().setBackgroundDrawableResource(DrawableRes.dialogBackground);
            return dialog;
        }
    }
}
