/*
 * Opens the sound options screen, hands its result back to a caller, and stores the voice-coach
 * switch in its own private preferences file. openSoundOptions parks the callback in a static slot
 * and then launches the screen. The host activity must forward its onActivityResult arguments to
 * handleResult, which empties the slot and calls back. Because the slot is static, only one
 * request can wait at a time, and a second open replaces the first callback. The switch reads and
 * writes go through the application context, so any Context can be passed.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cylalor.thirtydaylib.activity.SoundOptionsActivity;

import strings.StringDecoder;

/**
 * Opens the sound options page and hands its answer to a callback; also keeps the voice-coach
 * switch (on unless turned off).
 */
public class SoundOptionsLauncher {
    public static final int REQUEST_CODE = 7222;
    public static final int RESULT_CODE = 7223;
    private static final String PREFS = "workout_sound_settings";
    private static final String KEY_VOICE_COACH = "voice_coach_enabled";
    /**
     * Shared by all instances: openSoundOptions sets it and handleResult clears it.
     */
    private static ResultCallback pendingCallback;
    private boolean forceFlag;

    /** The page's answer: whether the settings changed, and whether the voice coach was switched. */
    public interface ResultCallback {
        void onResult(boolean changed, boolean voiceSwitched);
    }

    /** Shows the sound section of the page too. */
    public SoundOptionsLauncher setForceFlag(boolean forceFlag) {
        this.forceFlag = forceFlag;
        return this;
    }

    /** Opens the page; the activity hands the result on through {@link #handleResult}. */
    public void openSoundOptions(Activity activity, ResultCallback callback) {
        // Set before launching, so the result that arrives later through the activity finds it.
        pendingCallback = callback;
        SoundOptionsActivity.launch(activity, forceFlag);
    }

    /** Passes the page's result to the waiting callback; true when it was the page's result. */
    public static boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        ResultCallback callback = pendingCallback;
        // Cleared for every result that carries this request code, including a cancelled one, so a
        // stale callback never fires on a later result.
        pendingCallback = null;
        // The callback runs only on RESULT_CODE with extras present; any other answer is consumed
        // without a callback but is still reported as handled.
        if (callback != null && resultCode == RESULT_CODE && data != null && data.getExtras() != null) {
            boolean changed = data.getBooleanExtra(StringDecoder.decode("", ""), false);
            boolean switched = data.getBooleanExtra(StringDecoder.decode("", ""), false);
            callback.onResult(changed, switched);
        }
        return true;
    }

    public static boolean isSoundEnabled(Context context) {
        // Defaults to true, so the coach stays on until setSoundEnabled(false) has been saved.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_VOICE_COACH, true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_VOICE_COACH, enabled).apply();
    }

    /** Keeps the voice-coach switch as the host's setting gives it. */
    public static void saveSoundOption(Context context, boolean enabled) {
        setSoundEnabled(context, enabled);
    }
}
