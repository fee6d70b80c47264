// Stand-in for the vendor Explore library (explore.*, not served by Maven Central): what the Explore view tells its host.
package explore.listener;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

public interface ExploreListener {
    void onWorkoutClick(WorkoutData workoutData);

    void onWorkoutListSelect(WorkoutListData workoutListData);

    void onPositionClick(int position);

    void onPositionShow(int position);

    void onPositionSelect(int position);

    void onWorkoutListClick(WorkoutListData workoutListData);

    void onWorkoutItemClick(WorkoutData workoutData);

    void onWorkoutListShow(WorkoutListData workoutListData);

    void onWorkoutShow(WorkoutData workoutData);

    void onPositionChange(int position);
}
