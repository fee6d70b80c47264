/*
 * Posted to the instruction TextView so that it runs after layout, when the text's measured height
 * is known. Text taller than the workoutlist_instraution dimension is set to the expanded state,
 * and both the arrow and the text become toggles. Shorter text is collapsed to wrap content with
 * the arrow removed.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

class InstructionToggleTask implements Runnable {

    final View contentView;
    final LWActionIntroActivity activity;
    final LWActionIntroActivity.ActionViewHolder holder;

    final TextView textView;    //action运动介绍View
    final ImageView arrowView;  //收缩运动介绍的箭头

    InstructionToggleTask(LWActionIntroActivity.ActionViewHolder holder,
            LWActionIntroActivity activity, TextView textView, View contentView,
            ImageView arrowView) {
        this.holder = holder;
        this.activity = activity;
        this.textView = textView;
        this.contentView = contentView;
        this.arrowView = arrowView;
    }

    @Override
    public void run() {
        try {
            // getHeight is only meaningful after layout, which is why this runs from a post and
            // not directly in bindInstruction. Here holder.expand fixes the text height at that
            // same dimension and shows contentView.
            if (textView.getHeight() > activity
                    .getResources().getDimension(R.dimen.workoutlist_instraution)) {
                holder.expand(textView, contentView, arrowView);
                InstructionToggleClickListener listener = new InstructionToggleClickListener(this);
                arrowView.setOnClickListener(listener);
                textView.setOnClickListener(listener);
            } else {
                // The arrow is GONE and no click listener is set, so short instructions can never
                // be toggled.
                arrowView.setVisibility(View.GONE);
                holder.collapse(textView, contentView, arrowView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
