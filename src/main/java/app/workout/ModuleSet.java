/*
 * Named list of workout modules; the list reference passed in is stored and returned directly, so
 * changes to it are shared.
 */
package app.workout;

import java.util.List;

public class ModuleSet {
    private String setName;
    private List<WorkoutModule> setItems;
    public ModuleSet(String setName, List<WorkoutModule> setItems) {
        this.setName = setName;
        this.setItems = setItems;
    }

    public String getName() {
        return setName;
    }

    public List<WorkoutModule> getItems() {
        return setItems;
    }

}
