package app.guide;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import loseweight.weightloss.buttlegsworkout.base.App;

/**
 * ActivityStack manages a stack of Activities in the app.
 * Provides methods to add and finish activities.
 */

public class ActivityStack {
    
    // list of activities in the stack.
    private final List<Activity> activities = new ArrayList<Activity>();
    
    /**
     * Get singleton instance of ActivityStack.
     */
    
    public static ActivityStack getInstance() {
        if (App.activityStack == null) {
            App.activityStack = new ActivityStack();
        }
        return App.activityStack;
    }

    /**
     * Add an activity to the stack.
     */
    
    public void add(Activity activity) {
        activities.add(activity);
    }
    
    /**
     * Finish all activities in the stack, newest first.
     */
    
    public void finishAll() {
        try {
            List<Activity> list = activities;
            int index = list.size() - 1;
            if (index >= 0) {
                do {
                    int current = index;
                    index--;
                   Activity activity = list.get(current);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                } while (index >= 0);
            }
            list.clear();
            activities.clear();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
