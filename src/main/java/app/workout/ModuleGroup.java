/*
 * Serializable pair of a group id and a module array; the array reference is stored and returned
 * as given.
 */
package app.workout;

import java.io.Serializable;

public class ModuleGroup implements Serializable {
    private int groupId;
    private WorkoutModule[] modules;
    public ModuleGroup(int groupId, WorkoutModule[] modules) {
        this.groupId = groupId;
        this.modules = modules;
    }

    public int getGroupId() {
        return groupId;
    }

    public WorkoutModule[] getModules() {
        return modules;
    }

}
