/*
 * A serializable collection of cards with public fields; the string fields and the card list start
 * non-null.
 */
package com.google.gson.avo.module;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A collection of workout cards: its id, name, text, cover and the cards themselves.
 */
public class WorkoutListData implements Serializable {
    public long id;
    public String name = "";
    public String content = "";
    public String coverImage = "";
    public ArrayList<WorkoutData> workoutDataList = new ArrayList<>();
    public String formPageInfo = "";

    /** A list is usable when it holds at least one card. */
    public boolean isOk() {
        // A list that was set to null and a list left empty both count as unusable.
        return workoutDataList != null && !workoutDataList.isEmpty();
    }
}
