/*
 * Serializable data of one level group with public fields; both lists start empty rather than
 * null.
 */
package fitness.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A level's group of exercises as the plan lists them: its title, order, level and exercises, and
 * its weeks.
 */
public class WorkoutGroup implements Serializable {
    public String title;
    public int order;
    public int level;
    public ArrayList<ActionInfo> actions = new ArrayList<>();
    /**
     * Week implements Serializable so that this list can be serialized along with the group.
     */
    public ArrayList<Week> weeks = new ArrayList<>();

    /** One week of a level. */
    public static class Week implements Serializable {
        /** Set when the week's progress was reset and the user has not been told yet. */
        public boolean resetPending;
    }
}
