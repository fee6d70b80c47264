/*
 * Runs on the UI thread once ContinueStateTask has found a partly finished workout day, and hands
 * that saved progress, with the task's view, workout id and day, to the start button controller's
 * showContinueView. Any exception is printed rather than thrown, so a failed view lookup leaves
 * the plain start button in place.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import com.cylalor.thirtydaylib.vo.WorkoutProgress;

class ContinueProgressTask implements Runnable {

    final WorkoutProgress progress;
    final ContinueStateTask task;

    ContinueProgressTask(ContinueStateTask task, WorkoutProgress progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            task.controller.showContinueView(task.view,
                    progress,
                    task.workoutId,
                    task.day);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
