/*
 * Drives the voice prompts under Robolectric's TextToSpeech shadow, with the app's guards shadowed
 * through BehindGuards. The tests either step through TTSNotFoundActivity's fragments or call
 * NotificationSettings.speak and AdDisplayHelper.INSTANCE.speak. They then fire the shadow
 * engine's OnInitListener by hand to choose whether the engine starts. Finished prompts reach the
 * shared spoken list through done, and releaseSpeaker runs after each test so the
 * NotificationSettings singleton and the media volume do not carry into the next one.
 * installEngine adds a resolvable TTS service to the package manager, and a later engine start
 * succeeds only after that.
 */
package com.google.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import adresult.AdResultCallback;
import app.ads.AdDisplayHelper;
import adsdk.AdRequest;
import adsdk.NotificationSettings;

import androidx.fragment.app.Fragment;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import tts.notfound.TtsNotFoundStep1CompleteFragment;
import tts.notfound.TtsNotFoundStep1Fragment;
import tts.notfound.TtsNotFoundStep1WaitingFragment;

import start.BehindGuards;

/** Voice prompts: the speech-engine wizard and the speaker, on Robolectric's TextToSpeech. */
public class VoicePromptTest extends BehindGuards {
    /**
     * The Robolectric application, shared by the speaker, the audio manager and the package
     * manager below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds, in order, the text of each prompt whose completion callback has fired; the tests
     * compare it with the prompts they asked for.
     */
    private final List<String> spoken = new ArrayList<>();
    /**
     * Passed to speak as the completion callback; each reported text is appended to spoken.
     */
    private final AdResultCallback done = spoken::add;

    /**
     * Releases the speaker singleton and restores the default media volume, because one test sets
     * the volume to 0 and the singleton would otherwise keep its engine and queue into the next
     * test.
     */
    @After
    public void releaseSpeaker() {
        NotificationSettings.getInstance().release(context);
        setMediaVolume(ShadowAudioManager.DEFAULT_VOLUME);
    }

    /**
     * Sets the STREAM_MUSIC volume with no flags; the tests use this volume to decide whether a
     * prompt counts as muted.
     */
    private void setMediaVolume(int volume) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Returns the wizard's current step, the fragment in R.id.tts_container; callers idle the main
     * looper first so pending fragment transactions have committed.
     */
    private Fragment step(TTSNotFoundActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tts_container);
    }

    @Test
    public void wizardInstallsAnEngineThenMovesOn() {
        // setup() runs create, start and resume, and idling the looper lets the first step's
        // fragment transaction commit before its type is checked.
        ActivityController<TTSNotFoundActivity> controller = Robolectric.buildActivity(TTSNotFoundActivity.class).setup();
        TTSNotFoundActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(step(activity) instanceof TtsNotFoundStep1Fragment);

        // Download must start the install-data action and move the wizard to the waiting step.
        step(activity).getView().findViewById(R.id.btn_download).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(step(activity) instanceof TtsNotFoundStep1WaitingFragment);

        // The user installs an engine in the store and comes back.
        installEngine();
        // Pausing and resuming makes the wizard look for an engine again; because installEngine's
        // service now resolves, it moves on to the complete step.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(step(activity) instanceof TtsNotFoundStep1CompleteFragment);
    }

    @Test
    public void aPromptWithNoEngineInstalledOpensTheWizard() {
        // The default volume keeps the prompt from being skipped as muted.
        setMediaVolume(ShadowAudioManager.DEFAULT_VOLUME);
        AdDisplayHelper.INSTANCE.speak(context, "Ready to go", false);
        // with no engine installed, the speech engine fails to start
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        // The wizard is started from the application context, so the started intent is read from
        // the application's shadow and not from an activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTSNotFoundActivity.class.getName(), next.getComponent().getClassName());

        // once the wizard has installed an engine, the next prompt starts it and is spoken
        installEngine();
        AdDisplayHelper.INSTANCE.speak(context, "Go", false);
        // The second speak builds a new TextToSpeech, so the last instance is that one; a
        // successful init makes it speak the queued text.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Go", engine.getLastSpokenText());
    }

    /**
     * Registers a service that resolves for INTENT_ACTION_TTS_SERVICE, and the package manager
     * then reports it as an installed engine.
     */
    private void installEngine() {
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.example.tts";
        engine.serviceInfo.name = "com.example.tts.Engine";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
    }

    @Test
    public void promptsWaitForTheEngineAndFlushDropsQueuedOnes() {
        setMediaVolume(ShadowAudioManager.DEFAULT_VOLUME);
        NotificationSettings speaker = NotificationSettings.getInstance();
        speaker.speak(context, new AdRequest("three"), false, done, false);
        speaker.speak(context, new AdRequest("two"), true, done, false);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("three"), spoken);

        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Nothing is spoken until the engine reports that its init succeeded.
        assertNull(engine.getLastSpokenText());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(List.of("two"), engine.getSpokenTextList());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("three", "two"), spoken);
    }

    @Test
    public void mutedMediaSkipsPromptsUnlessForced() {
        setMediaVolume(0);
        NotificationSettings speaker = NotificationSettings.getInstance();
        speaker.speak(context, new AdRequest("rest"), false, done, false);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("rest"), spoken);
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        speaker.speak(context, new AdRequest("test"), false, done, true);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("test", engine.getLastSpokenText());
    }
}
