/*
 * Builds the file paths of stored coach-voice clips from AudioParams. The voice folder name comes
 * from the voice settings and the data tag, and each clip inside it is named by the MD5 hash of
 * its text, so the same text always maps to the same file. A separate cache folder receives clips
 * decoded for playback.
 */
package app.audio;

import android.content.Context;

import java.io.File;

import app.tts.AudioParams;
import audio.AudioConfig;

/**
 * Where the recorded voice lives on the device: one folder per voice (and version) under
 * files/audio, each clip named by the hash of the text it speaks.
 */
public final class AppInstallChecker {
    public static final AppInstallChecker INSTANCE = new AppInstallChecker();

    private AppInstallChecker() {
    }

    /**
     * Folder name of a voice: "woman_" or "man_" and the data tag; for other voice types the
     * type, the voice and the pitch; "_" and the version when the voice is versioned.
     */
    public static String getVoiceDirName(AudioParams params) {
        StringBuilder sb = new StringBuilder();
        // For example, a male default-uri voice with base data version 2 gives "man_" + data tag +
        // "_2". A non-default voice adds the tts type before the tag and the pitch, if any, after
        // it.
        if (params.isVisitDefaultUri()) {
            sb.append(params.isAudioMan() ? "man_" : "woman_");
            sb.append(AudioConfig.INSTANCE.getDataTag());
        } else {
            sb.append(params.getTtsType()).append('_');
            sb.append(params.isAudioMan() ? "man_" : "woman_");
            sb.append(AudioConfig.INSTANCE.getDataTag());
            if (params.getPitch().length() > 0) {
                sb.append('_').append(params.getPitch());
            }
        }
        if (params.getBaseDataVersion() > 0) {
            sb.append('_').append(params.getBaseDataVersion());
        }
        return sb.toString();
    }

    public File getVoiceDir(Context context, AudioParams params) {
        return new File(new File(context.getFilesDir(), "audio"), getVoiceDirName(params));
    }

    /** The clip that speaks params' file name; with create set its folder is made. */
    public File getAudioFile(Context context, AudioParams params, boolean create) {
        File dir = getVoiceDir(context, params);
        if (create) {
            // The folder is made only when create is set. A lookup that just checks for the clip
            // leaves the disk as it is.
            dir.mkdirs();
        }
        return new File(dir, HashUtils.hashMd5(params.getFileName()));
    }

    /** Where a clip is decoded to before it is played. */
    public File getOutputFile(Context context, AudioParams params) {
        // The folder is created on every call, and the file keeps the plain file name rather than
        // its hash.
        File dir = new File(context.getCacheDir(), "audio_play");
        dir.mkdirs();
        return new File(dir, params.getFileName());
    }
}
