/*
 * Adds one typed accessor on top of TtsBaseFragment, narrowing its activity field to the not-found
 * screen.
 */
package tts.notfound;

import android.app.Activity;

import com.google.android.ui.TTSNotFoundActivity;

/**
 * Base of the TTS-not-found steps: gives each step the screen that hosts it.
 */
public abstract class TtsNotFoundFragment extends TtsBaseFragment {

    /** The hosting screen, or null when the fragment is not attached to one. */
    public final TTSNotFoundActivity getNotFoundActivity() {
        Activity host = this.activity;
        // instanceof is also false for null, so a detached fragment and a fragment under a
        // different host both give null.
        if (host instanceof TTSNotFoundActivity) {
            return (TTSNotFoundActivity) host;
        }
        return null;
    }
}
