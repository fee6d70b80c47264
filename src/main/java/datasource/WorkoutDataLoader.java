/*
 * Holds only the callback type through which the loader hands back workouts keyed by id.
 */
package datasource;

import com.google.gson.avo.module.WorkoutData;

import java.util.Map;

/**
 * The answer of {@link loaders.WorkoutLoader}: the workouts by id, ready for display.
 */
public final class WorkoutDataLoader {

    private WorkoutDataLoader() {
    }

    public interface Callback {
        void onDataLoaded(Map<Long, WorkoutData> workoutDataMap);
    }
}
