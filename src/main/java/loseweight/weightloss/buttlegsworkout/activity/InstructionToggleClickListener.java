/*
 * Toggles the instruction text whose views an InstructionToggleTask holds. A visible content view
 * marks the expanded state, so a click collapses it; otherwise the click expands it again.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.view.View;

class InstructionToggleClickListener implements View.OnClickListener {

    final InstructionToggleTask task;

    InstructionToggleClickListener(InstructionToggleTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (task.contentView.getVisibility() == View.VISIBLE) {
            task.holder.collapse(task.textView, task.contentView, task.arrowView);
        } else {
            task.holder.expand(task.textView, task.contentView, task.arrowView);
        }
    }
}
