// Stand-in for the vendor Explore library (explore.*, not served by Maven Central): the Explore tab's set-up, the workouts it shows and the host's listener.
package explore.config;

import android.app.Activity;

import com.google.gson.avo.module.WorkoutData;

import explore.listener.ExploreListener;

import java.util.ArrayList;
import java.util.List;

public final class ExploreConfig {
    public final Activity activity;
    public final List<WorkoutData> workouts;
    public final ExploreListener listener;

    private ExploreConfig(Builder builder) {
        this.activity = builder.activity;
        this.workouts = new ArrayList<>(builder.workouts);
        this.listener = builder.listener;
    }

    public static final class Builder {
        private final Activity activity;
        private final List<WorkoutData> workouts = new ArrayList<>();
        private ExploreListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder add(WorkoutData workout) {
            workouts.add(workout);
            return this;
        }

        public Builder setListener(ExploreListener listener) {
            this.listener = listener;
            return this;
        }

        public ExploreConfig build() {
            return new ExploreConfig(this);
        }
    }
}
