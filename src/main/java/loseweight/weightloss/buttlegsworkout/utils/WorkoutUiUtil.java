/*
 * Level-based lookups for a plan's intro header, passed straight to LevelResources, plus a
 * continue check.
 */
package loseweight.weightloss.buttlegsworkout.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.calendar2.LevelResources;

/**
 * The intro header of a plan: its cover and subtitle by level, and whether a half-done day can be
 * continued.
 */
public final class WorkoutUiUtil {

    private WorkoutUiUtil() {
    }

    public static Drawable getCoverDrawable(Context context, int level) {
        return LevelResources.getLevelCoverDrawable(context, level);
    }

    /**
     * The subtitle is the level's title text from LevelResources.
     */
    public static String getSubtitle(Context context, int level) {
        return LevelResources.getLevelTitle(context, level);
    }

    /** Every workout keeps its day progress, so each can be continued. */
    public static boolean supportsContinue(int workoutId) {
        // True for any id, so callers always offer to continue a started day.
        return true;
    }
}
