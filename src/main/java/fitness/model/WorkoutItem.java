/*
 * Serializable pairing of a WorkoutListData with a count and a list position.
 */
package fitness.model;

import com.google.gson.avo.module.WorkoutListData;

import java.io.Serializable;

public class WorkoutItem implements Serializable {
    public WorkoutListData workout;
    public int count;
    public int position;
}
