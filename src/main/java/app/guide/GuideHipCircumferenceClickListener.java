/*
 * Forwards each click to GuideHipCircumferenceActivity.onBackButtonClick with the activity held
 * from construction and the clicked view.
 */
package app.guide;

import android.view.View;

import loseweight.weightloss.buttlegsworkout.guide.GuideHipCircumferenceActivity;

/**
 * Click listener for back button in GuideHipCircumferenceActivity.
 */
public final class GuideHipCircumferenceClickListener implements View.OnClickListener {
	
	/**
	 * Set once at construction; it is handed unchanged to the handler on every click.
	 */
	public final GuideHipCircumferenceActivity activity;
	
	/**
	 * Constructor.
	 * 
	 * @param activity GuideHipCircumferenceActivity instance
	 */
	public GuideHipCircumferenceClickListener(GuideHipCircumferenceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		GuideHipCircumferenceActivity.onBackButtonClick(activity, view);
	}
}
