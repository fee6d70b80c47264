/*
 * Wraps a static GuideLuckyDrawActivity call, bound to the activity passed at construction, as a
 * Runnable so it can be posted or run later.
 */
package app.guide;

import loseweight.weightloss.buttlegsworkout.guide.GuideLuckyDrawActivity;

/**
 * Runnable that dismisses the lucky draw fragment.
 */
public final class GuideLuckyDrawRunnable implements Runnable {
	
	public final GuideLuckyDrawActivity activity;
	
	public GuideLuckyDrawRunnable(GuideLuckyDrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		GuideLuckyDrawActivity.access$closeLuckyDrawFragment(activity);
	}
}
