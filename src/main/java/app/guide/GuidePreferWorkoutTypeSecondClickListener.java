/*
 * Forwards each click to GuidePreferWorkoutTypeActivity.onSecondItemClick with the activity held
 * from construction and the clicked view.
 */
package app.guide;

import android.view.View;

import loseweight.weightloss.buttlegsworkout.guide.GuidePreferWorkoutTypeActivity;

/**
 * Click listener for second item in GuidePreferWorkoutTypeActivity.
 */
public final class GuidePreferWorkoutTypeSecondClickListener implements View.OnClickListener {
	
	public final GuidePreferWorkoutTypeActivity activity;
	
	/**
	 * Constructor.
	 * 
	 * @param activity GuidePreferWorkoutTypeActivity instance
	 */
	public GuidePreferWorkoutTypeSecondClickListener(GuidePreferWorkoutTypeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Uses onSecondItemClick, unlike GuideWorkoutTypeFirstClickListener, which sends clicks for
	 * the same activity type to onNextClick.
	 */
	@Override
	public final void onClick(View view) {
		GuidePreferWorkoutTypeActivity.onSecondItemClick(activity, view);
	}
}
