/*
 * Tests how player screens behave when no exercise data is given. The day intro and the pause page
 * must finish at once, and the pause page must return RESULT_CANCELED. The test also checks which
 * request and result codes count as a pause result, and that the frames loader treats an unknown
 * workout id as empty and not downloaded.
 */
package com.cylalor.thirtydaylib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import config.ConfigManager;
import frames.ExerciseFramesLoader;

import loseweight.weightloss.buttlegsworkout.activity.LWActionIntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.BehindGuards;

/** The day intro and the pause page with no exercise data, and the loader's rules for a workout that is not there. */
public class PlayerEmptyDataTest extends BehindGuards {

    @Test
    public void dayIntroWithoutAWorkoutCloses() {
        // Built with no intent extras, so no workout is chosen and the activity must finish during
        // setup.
        LWActionIntroActivity intro = Robolectric.buildActivity(LWActionIntroActivity.class).setup().get();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void pauseWithoutAWorkoutClosesWithoutResuming() {
        Context context = RuntimeEnvironment.getApplication();
        // A bare intent for the class carries no workout either.
        PauseActivity pause = Robolectric.buildActivity(PauseActivity.class,
                new Intent(context, PauseActivity.class)).setup().get();
        assertTrue(pause.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pause).getResultCode());

        // Only the pause page's own request answered "continue" resumes the player.
        assertTrue(PauseActivity.isPauseResult(722, 723, null));
        assertFalse(PauseActivity.isPauseResult(722, Activity.RESULT_CANCELED, null));
        assertFalse(PauseActivity.isPauseResult(730, 723, null));
    }

    @Test
    public void workoutWithoutDataIsNotDownloaded() {
        Context context = RuntimeEnvironment.getApplication();
        ExerciseFramesLoader loader = ExerciseFramesLoader.getInstance();
        // Id 9999 has no data, so loadFrames returns an empty list and does not throw.
        assertTrue(loader.loadFrames(context, 9999L).isEmpty());
        assertFalse(loader.isDownloaded(context, 9999L));

        // A recorded version whose files are not on disk does not count as downloaded either.
        ConfigManager.saveVersions(context, Collections.singletonMap(9999L, 3));
        assertFalse(loader.isDownloaded(context, 9999L));
    }
}
