/*
 * Keeps two flags in private shared preferences, counting on and dot seen, that decide whether the
 * booking entry shows its dot, and opens the reminder screen with a from_intro flag taken from the
 * instance.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import loseweight.weightloss.buttlegsworkout.activity.SettingReminder;

/**
 * The "plan your workouts" entry of the intro: a dot until it was opened once, and the reminder
 * page it opens. Counting can be switched off by the app.
 */
public class ExerciseBookingUtil {
    private static final String PREFS = "exercise_booking";
    private static final String KEY_POINT_SEEN = "point_seen";
    private static final String KEY_COUNTING = "counting_enabled";
    private boolean fromIntro;

    /** True while the entry is new to the user (and counting is on). */
    public static boolean shouldShowPoint(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The defaults mean a fresh install shows the dot; turning counting off hides it without
        // marking it seen, so turning it back on shows it again.
        return prefs.getBoolean(KEY_COUNTING, true) && !prefs.getBoolean(KEY_POINT_SEEN, false);
    }

    public static void hidePoint(Context context, View pointView) {
        // The seen flag is stored before the view is hidden, so the dot stays gone on later
        // screens even when pointView is null.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_POINT_SEEN, true).apply();
        if (pointView != null) {
            pointView.setVisibility(View.GONE);
        }
    }

    public static void setEnableCounting(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_COUNTING, enabled).apply();
    }

    public void setFromIntro(boolean fromIntro) {
        this.fromIntro = fromIntro;
    }

    /** Opens the reminder page, where the workout days and time are set. */
    public void show(Activity activity, Object extra) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SettingReminder.class);
        // Passes the flag from setFromIntro, which is false unless set.
        intent.putExtra("from_intro", fromIntro);
        activity.startActivity(intent);
    }
}
