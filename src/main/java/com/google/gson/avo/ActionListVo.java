/*
 * A serializable step record with public fields; the no-argument constructor leaves actionId and
 * time at 0 and unit at "".
 */
package com.google.gson.avo;

import java.io.Serializable;

/**
 * One step of a workout day: which exercise, how long (seconds) or how many (reps), and the unit.
 */
public class ActionListVo implements Serializable {
    public int actionId;
    public int time;
    public String unit = "";

    public ActionListVo() {
    }

    public ActionListVo(int actionId, int time, String unit) {
        this.actionId = actionId;
        this.time = time;
        // Takes unit as given, so a null here replaces the "" default.
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "ActionListVo{actionId=" + actionId + ", time=" + time + ", unit='" + unit + "'}";
    }
}
