/*
 * Adapts a view click into a call to the static ActionPreviewActivity.onSpeakClicked, passing the
 * activity and guide tip fixed at construction together with the clicked view.
 */
package app.listeners;

import android.view.View;

import app.exercise.model.GuideTip;
import loseweight.weightloss.buttlegsworkout.activity.ActionPreviewActivity;

public final class ActionPreviewClickListener implements View.OnClickListener {
    public final ActionPreviewActivity activity;
    public final GuideTip guideTip;

    @Override
    public final void onClick(View view) {
        ActionPreviewActivity.onSpeakClicked(this.activity, this.guideTip, view);
    }

    public ActionPreviewClickListener(ActionPreviewActivity activity, GuideTip guideTip) {
        this.activity = activity;
        this.guideTip = guideTip;
    }
}
