/*
 * Stores audio download state in the "audio_sp" shared preferences. For each voice configuration
 * it keeps a boolean marking the base package as ready and an int recording the base version
 * saved. The keys are built from AudioParams fields and AudioConfig's data tag, so the same params
 * must be used when writing and when reading. Writes go through apply(), which persists
 * asynchronously.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

import tracking.AppContextProvider;
import audio.AudioConfig;
import app.tts.AudioParams;
import kotlin.jvm.internal.Intrinsics;

public final class AudioPrefs {
    /**
     * Read once when the class is initialized, with a default of 1.0. Nothing in this class writes
     * it again, so getPlayRate returns that cached value.
     */
    private static float playRate = getPrefs(AppContextProvider.getContext()).getFloat("audio_play_rate", 1.0f);

    public static final float getPlayRate() {
        return playRate;
    }

    private static final SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("audio_sp", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026p\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    /**
     * Returns -1 when no version has been saved under this configuration's key.
     */
    public static final int getSavedVersion(Context context, AudioParams audioParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        return getPrefs(context).getInt(versionKey(audioParams), -1);
    }

    /**
     * Returns false when markBaseZipOk has never been called for this exact key.
     */
    public static final boolean isBaseZipOk(Context context, AudioParams audioParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        return getPrefs(context).getBoolean(baseZipOkKey(audioParams), false);
    }

    /**
     * Example with default URI, man voice, data tag T and version 3: "audio_data_T_base_zip_ok_3",
     * or "audio_data_woman_T_base_zip_ok_3" for a woman voice. Otherwise, with TTS type X, man
     * voice, tag T, pitch "p" and version 0: "audio_data_X_man_T_p_base_zip_ok". Versions at or
     * below 0 add no suffix, so 0 and -1 share a key.
     */
    private static final String baseZipOkKey(AudioParams audioParams) {
        String pitchSuffix;
        if (audioParams.isVisitDefaultUri()) {
            StringBuilder sb = new StringBuilder();
            sb.append("audio_data_");
            sb.append(audioParams.isAudioMan() ? "" : "woman_");
            sb.append(AudioConfig.INSTANCE.getDataTag());
            sb.append("_base_zip_ok");
            String key = sb.toString();
            if (audioParams.getBaseDataVersion() <= 0) {
                return key;
            }
            return key + '_' + audioParams.getBaseDataVersion();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("audio_data_");
        builder.append(audioParams.getTtsType());
        builder.append('_');
        builder.append(audioParams.isAudioMan() ? "man_" : "woman_");
        builder.append(AudioConfig.INSTANCE.getDataTag());
        CharSequence pitch = audioParams.getPitch();
        boolean hasPitch = !(pitch == null || pitch.length() == 0);
        String empty = "";
        if (!hasPitch) {
            pitchSuffix = empty;
        } else {
            pitchSuffix = "_" + audioParams.getPitch();
        }
        builder.append(pitchSuffix);
        builder.append("_base_zip_ok");
        String key = builder.toString();
        if (audioParams.getBaseDataVersion() <= 0) {
            return key;
        }
        return key + '_' + audioParams.getBaseDataVersion();
    }

    /**
     * Uses the same prefix as baseZipOkKey but never the version number. Example:
     * "audio_data_X_man_T_p_base_zip_ok_version". One slot per configuration therefore holds the
     * latest saved version.
     */
    private static final String versionKey(AudioParams audioParams) {
        String pitchSuffix;
        StringBuilder sb;
        if (audioParams.isVisitDefaultUri()) {
            sb = new StringBuilder();
            sb.append("audio_data_");
            sb.append(audioParams.isAudioMan() ? "" : "woman_");
            sb.append(AudioConfig.INSTANCE.getDataTag());
        } else {
            sb = new StringBuilder();
            sb.append("audio_data_");
            sb.append(audioParams.getTtsType());
            sb.append('_');
            sb.append(audioParams.isAudioMan() ? "man_" : "woman_");
            sb.append(AudioConfig.INSTANCE.getDataTag());
            CharSequence pitch = audioParams.getPitch();
            if (!(pitch == null || pitch.length() == 0)) {
                pitchSuffix = "_" + audioParams.getPitch();
            } else {
                pitchSuffix = "";
            }
            sb.append(pitchSuffix);
        }
        sb.append("_base_zip_ok_version");
        return sb.toString();
    }

    public static final void markBaseZipOk(Context context, AudioParams audioParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        getPrefs(context).edit().putBoolean(baseZipOkKey(audioParams), true).apply();
    }

    public static final void saveVersion(Context context, AudioParams audioParams) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioParams, "audioParams");
        // Versions at or below 0 are not stored, so a stored value is always positive and -1 from
        // getSavedVersion means nothing was saved.
        if (audioParams.getBaseDataVersion() <= 0) {
            return;
        }
        getPrefs(context).edit().putInt(versionKey(audioParams), audioParams.getBaseDataVersion()).apply();
    }
}
