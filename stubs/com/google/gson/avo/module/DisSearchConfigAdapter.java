// Stand-in for the vendor Explore library's search configuration (not served by Maven Central): the app subclasses it
// to say which module groups the search screen lists, how one chip looks, and what a tap or back does.
package com.google.gson.avo.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ui.DisSearchActivity;

import java.util.ArrayList;

import app.workout.ModuleGroup;
import app.workout.WorkoutModule;

public abstract class DisSearchConfigAdapter {
    protected final DisSearchActivity activity;

    public DisSearchConfigAdapter(DisSearchActivity activity) {
        this.activity = activity;
    }

    /** The groups the search screen shows, each a title string id and its modules. */
    public abstract ArrayList<ModuleGroup> getConfigGroupList(Context context);

    /** One chip for a module that has its workout or workout list. */
    public abstract View addFlowItemView(Context context, ViewGroup parent, WorkoutModule module);

    public abstract void clickWorkout(Context context, WorkoutData workoutData);

    public abstract void clickWorkoutList(Context context, WorkoutListData workoutListData);

    /** Leaves the search screen. */
    public void back(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
