/*
 * Keeps a process-wide record of live activities so that callers can find, finish or drop them by
 * exact class. One static stack, reached through a lazily created singleton, holds the activities
 * in push order. Every method returns quietly until the first push creates the stack.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static Stack<Activity> activities;
    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * Matches on the exact runtime class, so subclasses of cls are left alone. Removing through
     * the iterator keeps the loop from hitting a concurrent-modification error.
     */
    public void finishActivities(Class<?> cls) {
        if (activities == null) {
            return;
        }
        try {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity a = it.next();
                if (a.getClass().equals(cls)) {
                    a.finish();
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        if (activities == null) {
            return;
        }
        // Finishes from index 0, the earliest pushed, up to the newest, then empties the stack
        // whether or not any null entries were skipped.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * Stack iteration starts at the bottom, so when a class was pushed more than once the earliest
     * instance is returned.
     */
    public Activity getActivity(Class<?> cls) {
        if (activities == null) {
            return null;
        }
        for (Activity activity : activities) {
            if (activity != null && activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public boolean hasActivity(Class<?> cls) {
        if (activities == null) {
            return false;
        }
        for (Activity activity : activities) {
            if (activity != null && activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first equal entry, so an activity pushed twice leaves one copy behind.
     */
    public void remove(Activity a) {
        if (activities == null) {
            return;
        }

        if (a != null)
            activities.remove(a);
    }
}
