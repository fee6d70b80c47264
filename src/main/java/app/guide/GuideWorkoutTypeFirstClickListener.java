/*
 * Forwards each click to GuidePreferWorkoutTypeActivity.onNextClick with the activity held from
 * construction and the clicked view.
 */
package app.guide;

import android.view.View;

import loseweight.weightloss.buttlegsworkout.guide.GuidePreferWorkoutTypeActivity;

/**
 * Click listener for GuidePreferWorkoutTypeActivity.
 */
public final class GuideWorkoutTypeFirstClickListener implements View.OnClickListener {
	
	/**
	 * Final and set only in the constructor, so the listener stays bound to one activity instance.
	 */
	public final GuidePreferWorkoutTypeActivity activity;
	
	/**
	 * Constructor.
	 * 
	 * @param activity GuidePreferWorkoutTypeActivity instance
	 */
	public GuideWorkoutTypeFirstClickListener(GuidePreferWorkoutTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		GuidePreferWorkoutTypeActivity.onNextClick(activity, view);
	}
}
