/*
 * Checks the bundled plan data through WorkoutUtils and ExerciseFramesLoader. getDayList returns
 * the plan's days. load fetches one day's WorkoutVo asynchronously through a WorkoutLoadListener
 * and polls the main looper until it arrives. Every step of the loaded day must have an exercise
 * entry and action frames keyed by its actionId.
 */
package frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.calendar2.LevelResources;
import app.calendar2.WorkoutUtils;

import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.DayVo;
import com.google.gson.avo.WorkoutVo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import start.BehindGuards;

/** The bundled workouts: a plan's days, and the workout of one day with its exercises and animations. */
public class ExerciseFramesLoaderTest extends BehindGuards {

    @Test
    public void planDayWorkoutHasTheDaysStepsWithTheirExercises() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Plan 0 has 30 days, and index 3 having no steps marks a rest day.
        ArrayList<DayVo> days = WorkoutUtils.getDayList(context, 0);
        assertEquals(30, days.size());
        // Every fourth day rests.
        assertEquals(0, days.get(3).dayList.size());

        // Day 1 under the level code of plan 0 must carry the same step list that getDayList
        // reported at index 1.
        WorkoutVo day = load(context, LevelResources.getLevelCode(0), 1);
        assertEquals(days.get(1).dayList, day.getDataList());
        for (ActionListVo step : day.getDataList()) {
            assertNotNull(day.getExerciseVoMap().get(step.actionId).name);
            assertEquals(step.actionId, day.getActionFramesMap().get(step.actionId).getActionId());
        }

        // A single workout has one list.
        assertEquals(7, load(context, 24, 0).getDataList().size());
    }

    /**
     * Waits up to 300 rounds of 10 ms, about three seconds, and idles the main looper each round
     * so the loader's posted callback can run. onError fails at once, and a result still null
     * after the loop fails assertNotNull.
     */
    private static WorkoutVo load(Context context, long workoutId, int day) throws InterruptedException {
        // A one-element array lets the anonymous listener store the result, since a captured local
        // must be effectively final.
        WorkoutVo[] result = new WorkoutVo[1];
        ExerciseFramesLoader.getInstance().loadWorkout(context, workoutId, day)
                .setListener(new ExerciseFramesLoader.WorkoutLoadListener() {
                    @Override
                    public void onError(String error) {
                        throw new AssertionError(error);
                    }

                    @Override
                    public void onSuccess(WorkoutVo workoutVo) {
                        result[0] = workoutVo;
                    }
                });
        for (int i = 0; i < 300 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }
}
