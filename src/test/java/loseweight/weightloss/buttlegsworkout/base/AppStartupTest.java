/*
 * Checks that App.onCreate, which Robolectric runs when it creates the manifest's Application,
 * registers the app and configures the ActionDataManager singleton with its activity classes, name
 * and listeners. The second test calls the manager's permissionChecker. It must refuse a null
 * activity or a null item without starting anything, and must open LWActionIntroActivity when both
 * are given.
 */
package loseweight.weightloss.buttlegsworkout.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.actionflow.ActionDataManager;
import audio.AudioConfig;
import fitness.model.WorkoutItem;
import logging.LogWriter;
import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import loseweight.weightloss.buttlegsworkout.activity.ExerciseResultActivity;
import loseweight.weightloss.buttlegsworkout.activity.LWActionIntroActivity;
import start.BehindGuards;

/** What App.onCreate sets up when Robolectric creates the manifest's Application. */
public class AppStartupTest extends BehindGuards {

    @Test
    public void onCreateConfiguresTheWorkoutEngineAndRunsItsWholeSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // App.getApplication must return the instance Robolectric created, so code that reads it
        // sees the configured app.
        assertSame(app, App.getApplication());

        ActionDataManager engine = ActionDataManager.getInstance(app);
        assertSame(LWIndexActivity.class, engine.doActionClass);
        assertSame(ExerciseResultActivity.class, engine.homeClass);
        // appName is static, so it is read from the class and not from the instance.
        assertEquals("YOUR_ANALYTICS_ID", ActionDataManager.appName);
        assertNotNull(engine.callback);
        assertNotNull(engine.stepListener);
        assertNotNull(engine.finishListener);
        assertNotNull(engine.resumeListener);
        assertNotNull(engine.pauseListener);

        // the set-up runs in one try block: the TTS step after the workout library's and the
        // log writer at its end only take effect if nothing before them threw
        assertNotNull(AudioConfig.getEventListener());
        // After one line is written, app_log.txt must exist under getFilesDir, which shows the log
        // writer was set up.
        LogWriter.write("after start");
        assertTrue(new File(app.getFilesDir(), "app_log.txt").exists());
    }

    @Test
    public void engineOpensTheWorkoutIntroForAnItemAndRefusesMissingOnes() {
        ActionDataManager engine = ActionDataManager.getInstance(RuntimeEnvironment.getApplication());
        // A plain Activity set up by Robolectric serves as the caller from which permissionChecker
        // starts the intro.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(engine.permissionChecker.check(activity, null, false, false));
        assertFalse(engine.permissionChecker.check(null, new WorkoutItem(), false, false));
        // Neither refusal may start an activity, so nothing is queued on the activity's shadow.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // With both arguments present, a default WorkoutItem is accepted and the intro is started
        // from the given activity.
        assertTrue(engine.permissionChecker.check(activity, new WorkoutItem(), false, false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LWActionIntroActivity.class.getName(), started.getComponent().getClassName());
    }
}
