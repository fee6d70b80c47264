/*
 * Process-wide coach-voice settings kept in static fields, so every reader sees the same values
 * without holding an instance; only the data tag belongs to INSTANCE. buildUrl joins the resource
 * host with the voice's folder and the file name.
 */
package audio;

import android.content.Context;
import android.net.Uri;

import app.audio.AppInstallChecker;
import app.audio.AudioEventListener;
import app.tts.AudioParams;

/**
 * Settings of the recorded coach voice, set once at the app's start: where the voice files are
 * fetched from, whether to log, and who is told of download events.
 */
public final class AudioConfig {
    public static final AudioConfig INSTANCE = new AudioConfig();

    private static boolean debug;
    private static String resourceHost = "";
    /**
     * Null until setEventTracker runs; getEventListener returns it as is, so readers must check
     * it.
     */
    private static AudioEventListener eventListener;
    private static boolean preload;
    /** Recorded clips play through a SoundPool; off, each clip plays through a MediaPlayer. */
    private static boolean soundPoolEnabled = true;
    /** Shows each spoken text as a toast too. */
    private static boolean toastEnabled;
    /** Names the voice data set; it is part of each voice folder and of its saved state. */
    private final String dataTag = "workout";

    private AudioConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        AudioConfig.debug = debug;
    }

    public static void setResourceHost(String host) {
        resourceHost = host;
    }

    public static AudioEventListener getEventListener() {
        return eventListener;
    }

    public static void setEventTracker(AudioEventListener listener) {
        eventListener = listener;
    }

    public static void setPreload(boolean preload) {
        AudioConfig.preload = preload;
    }

    /**
     * Instance getter, so it is read as AudioConfig.INSTANCE.getDataTag().
     */
    public final String getDataTag() {
        return dataTag;
    }

    /**
     * Starts true; AdManager checks it for each clip to pick the SoundPool or MediaPlayer path.
     */
    public static boolean isSoundPoolEnabled() {
        return soundPoolEnabled;
    }

    public static boolean isToastEnabled() {
        return toastEnabled;
    }

    /**
     * Address of a voice file on the resource host: the voice's folder, then the file name, e.g.
     * https://host/audio/woman_workout/base.zip.
     */
    public static String buildUrl(Context context, AudioParams params) {
        // Uri.encode escapes the file name, so a space or slash in it is percent-encoded instead
        // of splitting the path; the host is read at each call, so it must be set first.
        return "https://" + resourceHost + "/audio/" + AppInstallChecker.getVoiceDirName(params) + "/" + Uri.encode(params.getFileName());
    }
}
