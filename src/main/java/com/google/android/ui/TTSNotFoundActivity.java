/*
 * Walks the user through getting a text-to-speech engine by swapping step fragments in one
 * container. onCreate starts at step 2 when an engine already answers the TTS service intent, and
 * at step 1 otherwise. The step fragments call back into the public methods. onDownload leaves for
 * the data installer and sets a flag, and onResume checks that flag on return to move to step 1's
 * complete screen. onStep1Next and onStep2Next advance the steps, and onTest speaks the sample
 * text.
 */
package com.google.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import adsdk.AdRequest;
import adsdk.NotificationSettings;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import tts.notfound.TtsNotFoundStep1CompleteFragment;
import tts.notfound.TtsNotFoundStep1Fragment;
import tts.notfound.TtsNotFoundStep1WaitingFragment;
import tts.notfound.TtsNotFoundStep2CompleteFragment;
import tts.notfound.TtsNotFoundStep2Fragment;

/**
 * Guides the user through installing a speech engine when none is there: step 1 installs one
 * (store page of the engine's voice data), step 2 picks its language in the system settings,
 * then a test prompt is spoken.
 */
public class TTSNotFoundActivity extends AppCompatActivity {
    private static final String ACTION_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS";

    /**
     * True only from leaving for the installer until coming back with an engine present.
     */
    private boolean waitingForInstall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_not_found);
        if (hasEngine(this)) {
            showStep(TtsNotFoundStep2Fragment.Companion.create());
        } else {
            showStep(TtsNotFoundStep1Fragment.Companion.create());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the store: the engine is there now, so step 1 is done.
        if (waitingForInstall && hasEngine(this)) {
            waitingForInstall = false;
            showStep(TtsNotFoundStep1CompleteFragment.Companion.create());
        }
    }

    private void showStep(Fragment step) {
        // Commits even after the state has been saved, so a swap made while leaving or returning
        // does not throw; such a swap may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.tts_container, step).commitAllowingStateLoss();
    }

    /** True when an installed speech engine offers its service. */
    public static boolean hasEngine(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent service = new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        // Any installed app that offers the TTS service counts, whether or not it has voice data.
        return !pm.queryIntentServices(service, 0).isEmpty();
    }

    /** Opens the installer of the engine's voice data and waits for the user to come back. */
    public void onDownload() {
        waitingForInstall = true;
        // The waiting screen is shown before the installer starts, so it is already in place on
        // return.
        showStep(TtsNotFoundStep1WaitingFragment.Companion.create());
        try {
            startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When no installer handles the action, the flag is reset and step 1 comes back so the
            // user can try again.
            waitingForInstall = false;
            showStep(TtsNotFoundStep1Fragment.Companion.create());
        }
    }

    public void onStep1Next() {
        showStep(TtsNotFoundStep2Fragment.Companion.create());
    }

    /** Opens the system speech settings, where the engine and its language are chosen. */
    public void onStep2Next() {
        // The complete screen goes up first, so it is what the user sees on returning from the
        // settings; it stays even when no settings screen opens.
        showStep(TtsNotFoundStep2CompleteFragment.Companion.create());
        try {
            startActivity(new Intent(ACTION_TTS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Speaks a short sample with the engine just set up. */
    public void onTest() {
        // Passes the localized test string; unlike the other steps, this does not change the shown
        // fragment.
        NotificationSettings.getInstance().speak(this, new AdRequest(getString(R.string.tts_test_text)), true, null, true);
    }
}
