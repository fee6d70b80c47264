/*
 * Pluggable source of workouts, Fit options and an enabled flag for GoogleFitManager.
 */
package app.fit;

import java.util.List;

public interface GoogleFitDataFetcher {
   com.google.android.gms.fitness.FitnessOptions getFitOptions();

   List<GoogleFitWorkout> getWorkouts();

   boolean isEnabled();
}
