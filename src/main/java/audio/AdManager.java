/*
 * Plays recorded voice prompts: findClip maps a text to a clip for the current voice, preferring
 * the saved data version, and playClip decodes it and hands it to the SoundPool or MediaPlayer
 * player, while release stops both. A missing or undecodable clip makes playClip call the listener
 * at once.
 */
package audio;

import android.content.Context;

import java.io.File;

import app.audio.AppInstallChecker;
import app.audio.AudioFileDecoder;
import app.audio.AudioLogger;
import app.audio.AudioMessageListener;
import app.audio.AudioPrefs;
import app.tts.AudioParams;
import app.tts.SoundConfig;

/**
 * Speaks voice prompts with the recorded coach voice (female, or male when enabled): the clip of
 * each text is looked up in the voice's folder, decoded and played. A text with no clip is
 * reported as done at once, so the workout goes on.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    /** The male voice is in use (else the female one). */
    private boolean maleVoice;

    private AdManager() {
    }

    public boolean isMaleVoice() {
        return maleVoice;
    }

    public void setMaleVoice(boolean maleVoice) {
        this.maleVoice = maleVoice;
    }

    /**
     * Speaks text; flush stops what is playing first. The listener gets the text when its clip
     * has played. Bits of mask mark the arguments left to their defaults: 16 the delay (none),
     * 32 the last flag (off; it is not used).
     */
    public static void playClip(Context context, String text, boolean flush, AudioMessageListener listener, long delay, boolean unused, int mask, Object marker) {
        // Bit 16 forces no delay, whatever was passed: mask 16 with delay 500 plays at once.
        if ((mask & 16) != 0) {
            delay = 0L;
        }
        AudioParams params = new AudioParams();
        params.setAudioMan(INSTANCE.maleVoice);
        params.setFileName(text);
        File clip = findClip(context, params);
        // A clip that fails to decode counts as missing.
        File playable = clip.exists() && clip.length() != 0 ? AudioFileDecoder.decodeToFile(context, clip, params) : null;
        // With no playable clip, the listener is called right away on the caller's thread, so the
        // prompt still counts as spoken.
        if (playable == null) {
            AudioLogger.logInfo("no clip for " + text);
            if (listener != null) {
                listener.onMessage(text);
            }
            return;
        }
        SoundConfig config = new SoundConfig(0, playable, 0, text, flush, delay, listener);
        if (AudioConfig.isSoundPoolEnabled()) {
            SoundChannelPlayer.play(config);
        } else {
            FallbackSoundPlayer.play(config);
        }
    }

    /** The clip in the saved version's folder when there is one, else in the unversioned one. */
    private static File findClip(Context context, AudioParams params) {
        // Both lookups share params, and it is set back to -1 before returning on every path, so
        // the decode step sees the unversioned state.
        params.setBaseDataVersion(-1);
        File clip = AppInstallChecker.INSTANCE.getAudioFile(context, params, false);
        int version = AudioPrefs.getSavedVersion(context, params);
        // Example: saved version 3 with an empty versioned file falls back to the unversioned
        // clip, which may itself be missing; the caller checks for that.
        if (version > 0) {
            params.setBaseDataVersion(version);
            File candidate = AppInstallChecker.INSTANCE.getAudioFile(context, params, false);
            params.setBaseDataVersion(-1);
            if (candidate.exists() && candidate.length() > 0L) {
                return candidate;
            }
        }
        return clip;
    }

    /** Stops the clip playing and drops those waiting. */
    public static void release() {
        // Both players are stopped, whichever one AudioConfig selected.
        SoundChannelPlayer.INSTANCE.stop();
        FallbackSoundPlayer.stop();
    }
}
