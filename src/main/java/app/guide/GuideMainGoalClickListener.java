/*
 * Forwards each click to GuideMainGoalActivity.onStartClick with the activity held from
 * construction and the clicked view.
 */
package app.guide;

import android.view.View;

import loseweight.weightloss.buttlegsworkout.guide.GuideMainGoalActivity;

/**
 * Click listener for GuideMainGoalActivity.
 */
public final class GuideMainGoalClickListener implements View.OnClickListener {
	
	/**
	 * Final and set only in the constructor, so every click reaches the same activity.
	 */
	public final GuideMainGoalActivity activity;
	
	/**
	 * Constructor.
	 * 
	 * @param activity GuideMainGoalActivity instance
	 */
	public GuideMainGoalClickListener(GuideMainGoalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		GuideMainGoalActivity.onStartClick(activity, view);
	}
}
