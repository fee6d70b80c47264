/*
 * Base for fragments shown while a workout action runs, holding a finish flag and an optional
 * progress callback. Subclasses supply onHostPause and initListeners. The helpers read the shared
 * static state in BLDoActionActivity.currentWorkout rather than fragment arguments. isActionReady
 * checks that this state is usable. The two time helpers turn each action's time into a weighted
 * total by comparing its unit with decoded strings.
 */
package app.workout.countdown;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.ActionVo;
import com.cylalor.thirtydaylib.activity.BLDoActionActivity;

import app.ui.base.BaseFragment;

import strings.StringDecoder;

/**
 * Base fragment class for workout action display
 * Provides common functionality for all action fragment types
 */
public abstract class BaseActionFragment extends BaseFragment {

    /**
     * Public flag for subclasses or callers to set; nothing in this class reads it.
     */
    public boolean finished;
    /**
     * May be null, and clearListener resets it, so check it before calling onProgress.
     */
    public ProgressListener listener;

    /**
     * Empty default, so only subclasses that need setup override it.
     */
    @Override
    public void initData() {

    }

    public abstract void onHostPause();

    public abstract void initListeners();

    public void clearListener() {
        listener = null;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }


    /**
     * Handle activity result
     * @return true if the result was handled
     */
    public boolean handleActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        // The default handles nothing; a subclass overrides this and returns true to claim a
        // result.
        return false;
    }

    /**
     * Normalize text to lowercase
     */
    protected String normalizeText(String text) {
        // Null becomes an empty string; toLowerCase uses the default locale.
        if (text != null) {
            return text.toLowerCase();
        }
        return "";
    }

    /**
     * Check if action is ready for display
     */
    protected boolean isActionReady() {
        // A fragment not attached to an activity is never ready, whatever the workout state.
        if (!isAdded()) {
            return false;
        }
        // Checks each link from the workout down to the current action in turn, so any null link
        // yields false.
        if (BLDoActionActivity.currentWorkout == null){
            return false;
        }

        if (BLDoActionActivity.currentWorkout.actionList == null){
            return false;
        }

        if (BLDoActionActivity.currentWorkout.getCurrentActionList() == null) {
            return false;
        }

        if (BLDoActionActivity.currentWorkout.getCurrentAction() == null) {
            return false;
        }
        return true;
    }

    /**
     * Get current action time, weighted by the action's unit
     */
    protected int getCurrentActionTime() {
        // Returns 0 when there is no workout.
        int total = 0;
        if (BLDoActionActivity.currentWorkout == null){
            return total;
        }
        ActionListVo actionListVo = BLDoActionActivity.currentWorkout.actionListVo;
        ActionVo actionVo = BLDoActionActivity.currentWorkout.actionVo;
        // The first matching unit counts time once, the second doubles it, and any other unit
        // quadruples it. For example, time 30 with an unmatched unit gives 120.
        if (TextUtils.equals(actionVo.unit, StringDecoder.decode("", ""))) {
            total += actionListVo.time;
        } else if (TextUtils.equals(actionVo.unit, StringDecoder.decode("", ""))) {
            total += actionListVo.time * 2;
        } else {
            total += actionListVo.time * 4;
        }
        return total;
    }

    /**
     * Calculate remaining workout time
     */
    protected int getRemainingTime(Fragment prevFragment) {
        // Sums weighted time from the current action to the end of the list. Returns 0 if there is
        // no workout or no list.
        int time = 0;
        if (BLDoActionActivity.currentWorkout == null){
            return time;
        }
        if (BLDoActionActivity.currentWorkout.actionList == null){
            return time;
        }
        // Any previous fragment other than CountdownFragment, including null, means the current
        // action has already begun.
        boolean isWorkoutStarted = !(prevFragment instanceof CountdownFragment);
        try {
            for (int i = BLDoActionActivity.currentWorkout.actionIndex; i < BLDoActionActivity.currentWorkout.actionList.size(); i++) {
                ActionListVo actionListVo = BLDoActionActivity.currentWorkout.actionList.get(i);

                ActionVo actionVo = BLDoActionActivity.currentWorkout.actionMap.get(
                        actionListVo.actionId
                );

                if (i == BLDoActionActivity.currentWorkout.actionIndex) {

                    // The current action only counts while still in the countdown
                    if (isWorkoutStarted) {
                        continue;
                    }

                    // Uses the same weighting as getCurrentActionTime, applied only while the
                    // countdown is still showing.
                    if (TextUtils.equals(actionVo.unit, StringDecoder.decode("", "")))
                        time += actionListVo.time;
                    else if (TextUtils.equals(actionVo.unit, StringDecoder.decode("", "")))
                        time += actionListVo.time * 2;
                    else
                        time += actionListVo.time * 4;
                } else {
                    if (TextUtils.equals(actionVo.unit, StringDecoder.decode("", "")))
                        time += actionListVo.time;
                    else if (TextUtils.equals(actionVo.unit, StringDecoder.decode("", "")))
                        time += actionListVo.time * 2;
                    else
                        time += actionListVo.time * 4;

                    // Each later action adds 10 when isRestart is set. For example, later times of
                    // 20 (first unit) and 15 (unmatched unit) give 20 + 10 + 60 + 10 = 100.
                    if (BLDoActionActivity.currentWorkout.isRestart)
                        time += 10;
                }
            }
        } catch (Exception e) {
            // An exception, such as a null map entry, stops the loop, and the sum reached so far
            // is returned.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Callback that receives progress values; nothing in this class calls it.
     */
    public interface ProgressListener {

        void onProgress(int progress);

    }
}
