/*
 * Forwards each click to GuidePreferToWorkoutActivity.handleClick, passing the activity held from
 * construction and the clicked view, so one listener instance serves one activity.
 */
package app.guide;

import android.view.View;

import loseweight.weightloss.buttlegsworkout.guide.GuidePreferToWorkoutActivity;

/**
 * Click listener for GuidePreferToWorkoutActivity.
 */
public final class GuidePreferToWorkoutClickListener implements View.OnClickListener {
	
	/**
	 * Assigned once in the constructor and passed unchanged on every click.
	 */
	public final GuidePreferToWorkoutActivity activity;
	
	/**
	 * Constructor.
	 * 
	 * @param activity GuidePreferToWorkoutActivity instance
	 */
	public GuidePreferToWorkoutClickListener(GuidePreferToWorkoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		GuidePreferToWorkoutActivity.handleClick(activity, view);
	}
}
