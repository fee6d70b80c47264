/*
 * Describes one workout module by its type and timestamp, with an optional payload attached
 * afterwards through chainable setters. Type 1 goes with WorkoutData and type 0 with
 * WorkoutListData. hasData is true only when the payload matching the type is set, so a type-1
 * module holding only list data reports false.
 */
package app.workout;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import java.io.Serializable;

public class WorkoutModule implements Serializable {
    private long timestamp;
    private int moduleType;
    private WorkoutData workoutData;
    private WorkoutListData workoutListData;
    private boolean flagged;

    public WorkoutModule(int moduleType, long timestamp, boolean flagged) {
        this.timestamp = timestamp;
        this.moduleType = moduleType;
        this.flagged = flagged;
    }

    /**
     * Creates an unflagged type-0 module with no payload, so hasData stays false until
     * setWorkoutListData is called.
     */
    public static WorkoutModule ofTimestamp(long time) {
        return new WorkoutModule(0, time, false);
    }

    public boolean hasData() {
        return isWorkoutType() || isListType();
    }

    public boolean isWorkoutType() {
        return isType1() && getWorkoutData() != null;
    }

    public boolean isListType() {
        return isType0() && getWorkoutListData() != null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Joins type and timestamp with an underscore, for example type 1 at 1000 gives 1_1000;
     * modules that share both values get the same key.
     */
    public String getKey() {
        return moduleType + "_" + timestamp;
    }

    public WorkoutData getWorkoutData() {
        return workoutData;
    }

    public WorkoutListData getWorkoutListData() {
        return workoutListData;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isType1() {
        return moduleType == 1;
    }

    public boolean isType0() {
        return moduleType == 0;
    }

    public WorkoutModule setWorkoutData(WorkoutData data) {
        this.workoutData = data;
        return this;
    }

    public WorkoutModule setWorkoutListData(WorkoutListData data) {
        this.workoutListData = data;
        return this;
    }

}
