/*
 * Forwards a view click to the static PrivacyPolicyActivity.onContactClick, passing the activity
 * held since construction and the clicked view.
 */
package app.listeners;

import android.view.View;

import loseweight.weightloss.buttlegsworkout.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    @Override
    public final void onClick(View view) {
        PrivacyPolicyActivity.onContactClick(this.activity, view);
    }

    public PrivacyPolicyClickListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }
}
