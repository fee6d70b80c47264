/*
 * Builds AppCompat alert dialogs that always use the dialog theme from ThemeStyles, so callers get
 * it without passing a theme.
 */
package dev.zaldadex.rate.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.actionflow.ThemeStyles;

public class BaseDialog$Builder extends AlertDialog.Builder {
    public BaseDialog$Builder(final Context context) {
        super(context, ThemeStyles.dialogTheme);
    }
}
