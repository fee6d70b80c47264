/*
 * A serializable record of a workout's launch origin; all fields are public and start at zero or
 * null.
 */
package com.cylalor.thirtydaylib.vo;

import com.google.gson.avo.module.WorkoutListData;

import java.io.Serializable;

/**
 * Where a workout was started from: the card's position, the page tag and the list it belongs to.
 */
public class WorkoutStartInfo implements Serializable {
    public int position;
    public int pageTag;
    public WorkoutListData workoutData;
}
