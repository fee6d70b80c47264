/*
 * Looks up the saved progress for one workout day off the UI thread; StartButtonController's
 * constructor starts it on a new Thread. When that day was left part way done, the result is
 * posted back through runOnUiThread to a ContinueProgressTask, which switches the button to its
 * continue and restart choices. View changes must wait for that hop, because this run method is
 * not on the UI thread.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalor.thirtydaylib.utils.WorkoutDisplayUtil;
import com.cylalor.thirtydaylib.vo.WorkoutProgress;

class ContinueStateTask implements Runnable {

    final int workoutId;
    final int day;
    final View view;
    final LWActionIntroActivity.StartButtonController controller;
    final AppCompatActivity activity;

    ContinueStateTask(LWActionIntroActivity.StartButtonController controller, AppCompatActivity activity,
            int workoutId, int day, View view) {
        this.controller = controller;
        this.activity = activity;
        this.workoutId = workoutId;
        this.day = day;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // The key is "workoutId-day", e.g. workout 7 on day 3 gives "7-3".
            WorkoutProgress progress = WorkoutDisplayUtil
                    .getProgressMap(activity,
                            workoutId)
                    .get(workoutId + "-"
                            + day);
            // Only a percent strictly between 0 and 100 counts as unfinished. For example, 45
            // shows the continue view, while 0 (not begun) or 100 (done) keep the plain start
            // button. A missing key returns null and changes nothing.
            if (progress != null && progress.percent < 100
                    && progress.percent > 0) {
                activity.runOnUiThread(new ContinueProgressTask(this, progress));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
