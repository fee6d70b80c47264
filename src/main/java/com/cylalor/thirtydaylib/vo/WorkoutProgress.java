/*
 * A serializable holder of one percent value, set by the constructor but publicly writable.
 */
package com.cylalor.thirtydaylib.vo;

import java.io.Serializable;

/**
 * How far a day of a workout got, in percent of its steps.
 */
public class WorkoutProgress implements Serializable {
    public int percent;

    public WorkoutProgress(int percent) {
        this.percent = percent;
    }
}
