/*
 * Result screen shown after a finished workout. It builds a WorkoutCard from the saved level, the
 * last value and the total time passed in the intent, lays out the result cards, and offers
 * sharing through a confirm dialog that opens ShareActivity. New medals are found by comparing the
 * achieved ids before and after the workout is recorded. onCreate snapshots the known ids and
 * records the workout through PromptPolicy on a first creation only, then refreshMedals launches
 * an unlock screen for any id not seen before. The card container follows the activity's resume,
 * pause and destroy.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.actionflow.ThemeStyles;
import app.ads2.AdContainer;
import app.bmi.BmiNoFitItem;
import app.bmi.FitSyncItem;
import app.bmi.HeaderItem;
import app.bmi.ReminderItem;
import app.bmi.TipsItem;
import app.calendar2.PromptPolicy;
import app.medal.MedalUtils;
import app.ui.base.BaseActivity;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.activity.BLDoActionActivity;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;
import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockMultiMedalActivity;
import loseweight.weightloss.buttlegsworkout.activity.achievement.UnlockOneMedalActivity;
import model.MedalRecord;
import workout.WorkoutCard;

/**
 * The workout result page: the player opens it (ActionDataManager's result class) when the last
 * exercise is done. It lays out the result cards through AdContainer (workout summary, BMI, Google
 * Fit, tip of the day, reminder), offers to share the result card, records the workout's medals
 * (workouts done, workout days) and shows the medals earned while it is open.
 */
public class ExerciseResultActivity extends BaseActivity {

    /** The level (workout type) just done; the reminder card and the card order depend on it. */
    public int workoutMode;

    private WorkoutCard workoutCard;
    private HeaderItem headerItem;
    private AdContainer cardContainer;
    private AlertDialog shareDialog;
    /**
     * Medal ids already held or already shown; Set.add returning true is what marks an id as newly
     * earned.
     */
    private final Set<Integer> knownMedals = new HashSet<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_result;
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        workoutMode = WorkoutUtils.getSavedLevel(this);
        // The total time defaults to 0 when the intent carries none.
        workoutCard = new WorkoutCard(workoutMode, WorkoutUtils.getLastValue(this),
                getIntent().getLongExtra(BLDoActionActivity.EXTRA_TOTAL_TIME, 0L));
        // The snapshot is taken before the workout is recorded below, so the medals this workout
        // brings are not yet in the set.
        for (MedalRecord record : MedalUtils.INSTANCE.getAchievedMedals()) {
            knownMedals.add(record.getId());
        }
        super.onCreate(savedInstanceState);
        // Only on a first creation. After a recreation the workout is not counted again, and the
        // snapshot just above already holds its medals, so none are shown twice.
        if (savedInstanceState == null) {
            // one more finished workout, and the first one of the day counts as a workout day
            PromptPolicy.instance.reset(this);
            PromptPolicy.instance.canShowSecond(this, false);
            refreshMedals();
        }
    }

    @Override
    public void initViews() {
        // Kept in a field so that refreshMedals can refresh the summary card later.
        headerItem = new HeaderItem(workoutCard);
        cardContainer = new AdContainer.Builder(this, (ViewGroup) findViewById(R.id.result_container))
                .addProvider(headerItem)
                .addProvider(new BmiNoFitItem())
                .addProvider(new FitSyncItem())
                .addProvider(new TipsItem())
                .addProvider(new ReminderItem())
                .build();
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    @Override
    public void initLogic() {
    }

    @Override
    public void initState() {
    }

    private void showShareDialog() {
        // Any earlier dialog is closed first, so two share dialogs never stack.
        dismissShareDialog();
        shareDialog = new AlertDialog.Builder(this, ThemeStyles.dialogTheme)
                .setTitle(R.string.share_with_friends)
                .setMessage(getString(R.string.share_text, getString(R.string.app_name)))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button opens sharing; cancel just closes the dialog.
                        ShareActivity.launch(ExerciseResultActivity.this, workoutCard);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        shareDialog.show();
    }

    public void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }

    /** The weight or height changed: the workout's calories are worked out again and new medals shown. */
    public void refreshMedals() {
        // headerItem is null until initViews has run; the check lets this method run before the
        // views exist.
        if (headerItem != null) {
            headerItem.refresh();
        }
        List<Integer> earned = new ArrayList<>();
        for (MedalRecord record : MedalUtils.INSTANCE.getAchievedMedals()) {
            if (knownMedals.add(record.getId())) {
                earned.add(record.getId());
            }
        }
        // Example: known {1, 2} and achieved {1, 2, 5} give [5] and the single-medal screen.
        // Achieved {1, 2, 5, 7} gives the multi-medal screen with both new ids. Nothing new
        // launches nothing.
        if (earned.size() == 1) {
            UnlockOneMedalActivity.launcher.start(this, earned.get(0), true);
        } else if (earned.size() > 1) {
            UnlockMultiMedalActivity.Companion.start(this, earned);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cardContainer != null) {
            cardContainer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cardContainer != null) {
            cardContainer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the window goes away avoids a leaked-window error.
        dismissShareDialog();
        if (cardContainer != null) {
            cardContainer.destroy();
        }
        super.onDestroy();
    }
}
