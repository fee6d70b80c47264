/*
 * Abstract dialog in profile_dialog_theme. Its onCreate inflates the subclass layout as the dialog
 * view, runs initViews, then runs the AlertDialog setup, and ends with setupListeners, so
 * subclasses supply only these three steps.
 */
package loseweight.weightloss.buttlegsworkout.views.weightsetdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

public abstract class WeightSetBaseDialog extends AlertDialog {
    protected WeightSetBaseDialog(Context context)
    {
        super(context, R.style.profile_dialog_theme);
    }

    abstract int getLayoutId();

    abstract void initViews();

    abstract void setupListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view is set before super.onCreate, where AlertDialog builds its content.
        setView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null));
        initViews();
        super.onCreate(savedInstanceState);
        // Listeners are attached only after the dialog's content has been installed.
        setupListeners();
    }
}
