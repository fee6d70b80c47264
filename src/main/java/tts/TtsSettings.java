/*
 * A singleton that writes one flag to its own prefs file through the process-wide context.
 */
package tts;

import android.content.Context;

import tracking.AppContextProvider;

/**
 * Remembers the user's answers on the TTS-not-found screens.
 */
public final class TtsSettings {
    public static final TtsSettings INSTANCE = new TtsSettings();

    private static final String PREFS = "tts_settings";
    private static final String KEY_NO_MATTER_CLICKED = "no_matter_clicked";

    private TtsSettings() {
    }

    /** Set when the user chose to go on without installing a speech engine. */
    public void setNoMatterClicked(boolean clicked) {
        // The process-wide context must already be set, because it is used without a null check.
        Context context = AppContextProvider.getContext();
        // Written with apply, so the flag is visible to reads at once and reaches disk later.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NO_MATTER_CLICKED, clicked).apply();
    }
}
